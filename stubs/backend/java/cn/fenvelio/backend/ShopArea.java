package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Shop settings (ShopInfoBean from the user's row in "shops": phone, qqId, startTime, endTime added there)
 * and the shop's goods manager. Table "shopGoods": a shop's goods {shopId, specId, price (exchange points),
 * isShow 0 new / 1 on shelf / 2 off shelf, distributionId, createTime}, each a spec of the platform's
 * catalogue ("goods", "specs", "categories", delivery methods as GoodsArea keeps them), answered as
 * GoodsManagerBean.
 */
final class ShopArea {

    private static final String GOODS = "shopkeeper/portal/api/mall/shopgoods/";

    private ShopArea() {
    }

    static void register(ShopBackend b) {
        b.user("shopkeeper/portal/api/mall/shopinfo/info", r -> {
            JsonObject shop = shop(r);
            return shop == null ? Req.fail("商铺不存在") : Req.ok(shop);
        });
        // UpdateShopInfoRequestBean {phone, qqId, startTime, endTime}
        b.user("shopkeeper/portal/api/mall/shopinfo/update", r -> {
            JsonObject shop = shop(r);
            String time = "([01]\\d|2[0-3]):[0-5]\\d";
            if (shop == null) {
                return Req.fail("商铺不存在");
            }
            if (r.str("phone") == null || !r.str("phone").matches("1\\d{10}")) {
                return Req.fail("手机号格式不正确");
            }
            if (r.str("qqId") == null || !r.str("qqId").matches("\\d{5,12}")) {
                return Req.fail("QQ号格式不正确");
            }
            if (r.str("startTime") == null || !r.str("startTime").matches(time)
                    || r.str("endTime") == null || !r.str("endTime").matches(time)) {
                return Req.fail("营业时间有误");
            }
            for (String field : new String[]{"phone", "qqId", "startTime", "endTime"}) {
                shop.addProperty(field, r.str(field));
            }
            return Req.ok();
        });
        // GoodsManagerRequest {numPerPage, pageNum}: my shop's goods, newest first
        b.user(GOODS + "list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : Req.newestFirst(mine(r))) {
                rows.add(bean(r.store, row));
            }
            return Req.ok(Req.page(r, rows));
        });
        // GoodsManagerRequest {goodsName, numPerPage, pageNum}: the platform's specs on show that my shop lacks
        b.user(GOODS + "addlist", r -> {
            String name = r.str("goodsName") == null ? "" : r.str("goodsName").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : r.store.table("specs")) {
                JsonObject spec = e.getAsJsonObject();
                JsonObject goods = r.store.byId("goods", spec.get("goodsId"));
                if (goods != null && goods.get("isShow").getAsInt() == 1
                        && own(r, spec.get("id").getAsString()) == null && goods.get("name").getAsString().contains(name)) {
                    JsonObject row = goodsPart(r.store, spec, goods);
                    row.add("id", spec.get("id"));
                    rows.add(row);
                }
            }
            return Req.ok(Req.page(r, rows));
        });
        // GoodsManagerOperateRequest {ids: spec ids}: new goods of my shop, not yet on the shelf
        b.user(GOODS + "confirmAdd", r -> {
            List<String> ids = ids(r);
            if (ids.isEmpty()) {
                return Req.fail("请选择商品");
            }
            for (String id : ids) {
                if (r.store.byId("specs", id) == null || own(r, id) != null) {
                    return Req.fail("商品不存在或已添加");
                }
            }
            for (String id : ids) {
                JsonObject row = new JsonObject();
                row.add("shopId", shop(r).get("id"));
                row.addProperty("specId", Long.parseLong(id));
                row.addProperty("price", "");
                row.addProperty("isShow", 0);
                row.addProperty("createTime", System.currentTimeMillis());
                r.store.insert("shopGoods", row);
            }
            return Req.ok();
        });
        // GoodsManagerOperateRequest {ids, opType 1 on shelf | 2 off shelf | 0 delete}
        b.user(GOODS + "update", r -> operate(r, null));
        b.user(GOODS + "info", r -> {
            JsonObject row = item(r, r.str("id"));
            return row == null ? Req.fail("商品不存在") : Req.ok(bean(r.store, row));
        });
        // GoodsManagerOperateRequest {ids, opType, price, distributionId}
        b.user(GOODS + "edit", r -> {
            String distribution = r.str("distributionId");
            if (r.num("opType", -1) != 0) {
                if (r.str("price") == null || !r.str("price").matches("\\d+")) {
                    return Req.fail("兑换积分有误");
                }
                for (String id : ids(r)) {
                    JsonObject row = item(r, id);
                    if (row != null && distribution != null && !distribution.isEmpty() && GoodsArea.distribution(
                            r.store, spec(r.store, row).get("goodsId"), Long.parseLong(distribution)) == null) {
                        return Req.fail("配送方式不存在");
                    }
                }
            }
            return operate(r, row -> {
                row.addProperty("price", r.str("price"));
                row.addProperty("distributionId", r.str("distributionId"));
            });
        });
    }

    /** Applies opType to each of my goods in ids (and then the change, unless deleting). */
    private static Object operate(Req r, Consumer<JsonObject> change) {
        long op = r.num("opType", -1);
        List<String> ids = ids(r);
        if (op < 0 || op > 2) {
            return Req.fail("操作类型有误");
        }
        if (ids.isEmpty()) {
            return Req.fail("请选择商品");
        }
        for (String id : ids) {
            if (item(r, id) == null) {
                return Req.fail("商品不存在");
            }
        }
        for (String id : ids) {
            JsonObject row = item(r, id);
            if (op == 0) {
                r.store.remove("shopGoods", row.get("id"));
            } else {
                row.addProperty("isShow", op);
                if (change != null) {
                    change.accept(row);
                }
            }
        }
        return Req.ok();
    }

    private static JsonObject shop(Req r) {
        return r.store.first("shops", "userId", r.user.get("id"));
    }

    private static List<JsonObject> mine(Req r) {
        JsonObject shop = shop(r);
        return shop == null ? new ArrayList<>() : r.store.where("shopGoods", "shopId", shop.get("id"));
    }

    /** My shop's goods row id, or null. */
    private static JsonObject item(Req r, String id) {
        for (JsonObject row : mine(r)) {
            if (row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** My shop's goods row of the spec, or null. */
    private static JsonObject own(Req r, String specId) {
        for (JsonObject row : mine(r)) {
            if (row.get("specId").getAsString().equals(specId)) {
                return row;
            }
        }
        return null;
    }

    private static List<String> ids(Req r) {
        List<String> ids = new ArrayList<>();
        JsonElement list = r.body.get("ids");
        if (list != null && list.isJsonArray()) {
            list.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    private static JsonObject spec(Store store, JsonObject row) {
        return store.byId("specs", row.get("specId"));
    }

    /** GoodsManagerBean of my shop's goods row. */
    private static JsonObject bean(Store store, JsonObject row) {
        JsonObject spec = spec(store, row);
        JsonObject goods = store.byId("goods", spec.get("goodsId"));
        JsonObject bean = goodsPart(store, spec, goods);
        for (String field : new String[]{"id", "shopId", "specId", "price", "isShow", "distributionId"}) {
            bean.add(field, row.get(field));
        }
        JsonArray distributions = GoodsArea.distributions(store, goods.get("id"));
        JsonObject chosen = row.has("distributionId") && !row.get("distributionId").isJsonNull()
                && !row.get("distributionId").getAsString().isEmpty()
                ? GoodsArea.distribution(store, goods.get("id"), row.get("distributionId").getAsLong()) : null;
        bean.addProperty("distributionName", chosen == null ? "" : chosen.get("distributionName").getAsString());
        bean.add("goodsDistribution", distributions);
        return bean;
    }

    /** The spec's part of a GoodsManagerBean: prices, picture, spec values and its goods as mallGoods. */
    private static JsonObject goodsPart(Store store, JsonObject spec, JsonObject goods) {
        JsonObject bean = new JsonObject();
        JsonObject category = store.byId("categories", goods.get("categoryId"));
        JsonObject mallGoodsSpec = new JsonObject();
        for (String field : new String[]{"examplePic", "stockPrice", "marketPrice", "platformPrice"}) {
            bean.addProperty(field, spec.get(field).getAsString());
            mallGoodsSpec.addProperty(field, spec.get(field).getAsString());
        }
        bean.add("goodsId", spec.get("goodsId"));
        bean.add("salesVolume", spec.get("salesVolume"));
        for (String g : new String[]{"a", "b", "c"}) {
            JsonObject value = GoodsArea.specValue(store, spec, g);
            if (value != null) {
                bean.add("mallGoodsSpec" + g.toUpperCase() + "Name", value);
                mallGoodsSpec.add("mallGoodsSpec" + g.toUpperCase() + "Name", value);
            }
        }
        JsonObject mallGoods = new JsonObject();
        mallGoods.add("name", goods.get("name"));
        mallGoods.add("subtitle", goods.get("subtitle"));
        mallGoods.add("label", goods.get("label"));
        mallGoods.addProperty("categoryName", category == null ? "" : category.get("name").getAsString());
        mallGoods.addProperty("marketPrice", spec.get("marketPrice").getAsString());
        mallGoods.addProperty("platformPrice", spec.get("platformPrice").getAsString());
        mallGoods.add("mallGoodsSpec", mallGoodsSpec);
        bean.add("mallGoods", mallGoods);
        return bean;
    }
}
