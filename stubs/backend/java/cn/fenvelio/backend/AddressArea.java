package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Shipping addresses of the logged-in account (table "addresses", ShippingAddress rows keyed by memberId; one
 * default at a time) and the region tree (table "regions", City / AddressBean rows: id, name, type, parentId).
 */
final class AddressArea {

    private AddressArea() {
    }

    static void register(ShopBackend b) {
        b.user("shopkeeper/portal/api/mall/malladdress/findmalladdresss",
                r -> Req.ok(r.store.where("addresses", "memberId", r.user.get("id"))));
        b.user("shopkeeper/portal/api/mall/malladdress/findOneById", r -> {
            JsonObject row = own(r, r.str("id"));
            return row == null ? Req.fail("地址不存在") : Req.ok(row);
        });
        b.user("shopkeeper/portal/api/mall/malladdress/createmalladdress", r -> save(r, new JsonObject()));
        b.user("shopkeeper/portal/api/mall/malladdress/updatemalladdress", r -> {
            JsonObject row = own(r, r.str("id"));
            return row == null ? Req.fail("地址不存在") : save(r, row);
        });
        // DeleteShippingAddressRequest {ids}
        b.user("shopkeeper/portal/api/mall/malladdress/deletemalladdresss", r -> {
            JsonArray ids = r.body.has("ids") ? r.body.getAsJsonArray("ids") : new JsonArray();
            for (JsonElement id : ids) {
                if (own(r, id.getAsString()) == null) {
                    return Req.fail("地址不存在");
                }
            }
            for (JsonElement id : ids) {
                r.store.remove("addresses", id.getAsString());
            }
            return Req.ok();
        });
        b.open("shopkeeper/portal/api/my/region/findprov", r -> Req.ok(r.store.where("regions", "parentId", 0)));
        // GetCityReqeust / AddressCityRequestBean {parentId}
        b.open("shopkeeper/portal/api/my/region/findcity", r -> r.num("parentId", -1) == -1
                ? Req.fail("请选择上级地区") : Req.ok(r.store.where("regions", "parentId", r.num("parentId", -1))));
    }

    private static JsonObject own(Req r, String id) {
        JsonObject row = id == null ? null : r.store.byId("addresses", id);
        return row != null && row.get("memberId").getAsLong() == r.user.get("id").getAsLong() ? row : null;
    }

    /** CreateShippingAddressRequest {name, phone, provinceId, cityId, areaId, address, isDefault "1"/"0"} into row. */
    private static Object save(Req r, JsonObject row) {
        JsonObject province = r.store.byId("regions", r.num("provinceId", -1));
        JsonObject city = r.store.byId("regions", r.num("cityId", -1));
        JsonObject area = r.store.byId("regions", r.num("areaId", -1));
        if (province == null || city == null || area == null) {
            return Req.fail("请选择所在地区");
        }
        String address = r.str("address");
        boolean isDefault = "1".equals(r.str("isDefault"));
        long userId = r.user.get("id").getAsLong();
        if (isDefault) {
            for (JsonObject other : r.store.where("addresses", "memberId", userId)) {
                other.addProperty("isDefault", 0);
            }
        }
        row.addProperty("memberId", userId);
        row.addProperty("name", r.str("name"));
        row.addProperty("phone", r.str("phone"));
        row.addProperty("provinceId", province.get("id").getAsLong());
        row.add("province", region(province));
        row.addProperty("cityId", city.get("id").getAsLong());
        row.add("city", region(city));
        row.addProperty("areaId", area.get("id").getAsLong());
        row.add("area", region(area));
        row.addProperty("address", address);
        row.addProperty("fullAddress", province.get("name").getAsString() + city.get("name").getAsString()
                + area.get("name").getAsString() + address);
        row.addProperty("isDefault", isDefault ? 1 : 0);
        if (!row.has("id")) {
            r.store.insert("addresses", row);
        }
        return Req.ok(row);
    }

    private static JsonObject region(JsonObject region) {
        JsonObject o = new JsonObject();
        o.add("id", region.get("id"));
        o.add("name", region.get("name"));
        return o;
    }
}
