package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's cart (table "carts", see GoodsArea): list, select, quantity, delete, and the summary the
 * order form shows before an order is created (cart/predict; order/nowpay for one spec from the goods detail).
 */
final class CartArea {

    private CartArea() {
    }

    static void register(ShopBackend b) {
        // -> CartListResultBean {userType, mallCart[]}, newest line first
        b.user("shopkeeper/portal/api/mall/cart/findmallcart", r -> {
            JsonArray lines = new JsonArray();
            List<JsonObject> rows = r.store.where("carts", "userId", r.user.get("id"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                lines.add(cartLine(r.store, rows.get(i)));
            }
            JsonObject cart = new JsonObject();
            cart.add("userType", r.user.get("userType"));
            cart.add("mallCart", lines);
            return Req.ok(cart);
        });
        // UpdateSelectTypeRequestBean {ids, isSelect 1 / other}
        b.user("shopkeeper/portal/api/mall/cart/updateSelect", r -> {
            for (JsonObject line : own(r, "ids")) {
                line.addProperty("isSelect", r.num("isSelect", 0) == 1 ? 1 : 0);
            }
            return Req.ok();
        });
        // EditCartRequestBean {id, isSelect, quantity} -> the line's new quantity
        b.user("shopkeeper/portal/api/mall/cart/updatecartquantity", r -> {
            JsonObject line = r.store.byId("carts", r.num("id", 0));
            if (line == null || !line.get("userId").equals(r.user.get("id"))) {
                return Req.fail("购物车商品不存在");
            }
            if (r.num("quantity", 0) < 1) {
                return Req.fail("购买数量不能小于1");
            }
            line.addProperty("quantity", r.num("quantity", 0));
            return Req.ok(line.get("quantity"));
        });
        // DelectCartRequestBean {ids}
        b.user("shopkeeper/portal/api/mall/cart/deletemallcart", r -> {
            List<JsonObject> lines = own(r, "ids");
            if (lines.isEmpty()) {
                return Req.fail("请选择要删除的商品");
            }
            for (JsonObject line : lines) {
                r.store.remove("carts", line.get("id"));
            }
            return Req.ok();
        });
        // CartFillOrderRequestBean {cartIds} -> DetailNowPayBean
        b.user("shopkeeper/portal/api/mall/cart/predict", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject line : own(r, "cartIds")) {
                items.add(orderItem(r.store, r.store.byId("specs", line.get("specId")),
                        line.get("distributionId").getAsLong(), line.get("quantity").getAsInt()));
            }
            return items.size() == 0 ? Req.fail("请选择您要购买的商品") : Req.ok(summary(r, items));
        });
        // DetailFillOrderRequestBean {specId, distributionId, num} -> DetailNowPayBean
        b.user("shopkeeper/portal/api/mall/order/nowpay", r -> {
            JsonObject spec = r.store.byId("specs", r.num("specId", 0));
            if (spec == null) {
                return Req.fail("商品规格不存在");
            }
            JsonArray items = new JsonArray();
            items.add(orderItem(r.store, spec, r.num("distributionId", 0), (int) r.num("num", 0)));
            return Req.ok(summary(r, items));
        });
    }

    /** The user's cart lines whose ids are in the body's list field. */
    static List<JsonObject> own(Req r, String field) {
        List<JsonObject> lines = new ArrayList<>();
        if (r.body.has(field) && r.body.get(field).isJsonArray()) {
            for (JsonElement id : r.body.getAsJsonArray(field)) {
                JsonObject line = r.store.byId("carts", id);
                if (line != null && line.get("userId").equals(r.user.get("id"))) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** CartListResultBean.MallCartBean of a cart row. */
    private static JsonObject cartLine(Store store, JsonObject row) {
        JsonObject spec = store.byId("specs", row.get("specId"));
        JsonObject goods = store.byId("goods", spec.get("goodsId"));
        JsonObject line = new JsonObject();
        line.addProperty("id", row.get("id").getAsString());
        line.add("quantity", row.get("quantity"));
        line.add("isSelect", row.get("isSelect"));
        line.add("createTime", row.get("createTime"));
        line.addProperty("memberId", row.get("userId").getAsString());
        JsonObject distribution = GoodsArea.distribution(store, goods.get("id"), row.get("distributionId").getAsLong());
        line.add("distributionId", row.get("distributionId"));
        line.addProperty("distributionName", distribution == null ? "" : distribution.get("distributionName").getAsString());
        line.addProperty("postage", distribution == null ? 0 : distribution.get("postage").getAsDouble());
        JsonObject mallGoods = new JsonObject();
        for (String field : new String[]{"id", "isSpec", "isShow", "name"}) {
            mallGoods.add(field, goods.get(field));
        }
        mallGoods.addProperty("stockpile", GoodsArea.stockpile(goods));
        JsonObject mallGoodsSpec = new JsonObject();
        for (String field : new String[]{"id", "marketPrice", "platformPrice", "stockPrice", "examplePic", "inventory"}) {
            mallGoodsSpec.add(field, spec.get(field));
        }
        for (String g : new String[]{"a", "b", "c"}) {
            JsonObject value = GoodsArea.specValue(store, spec, g);
            if (value != null) {
                mallGoodsSpec.add("mallGoodsSpec" + g.toUpperCase() + "Name", value);
            }
        }
        mallGoods.add("mallGoodsSpec", mallGoodsSpec);
        line.add("mallGoods", mallGoods);
        return line;
    }

    /** DetailNowPayBean.MallCartsBean: num of the spec by the delivery method. */
    static JsonObject orderItem(Store store, JsonObject spec, long distributionId, int num) {
        JsonObject goods = store.byId("goods", spec.get("goodsId"));
        JsonObject distribution = GoodsArea.distribution(store, goods.get("id"), distributionId);
        JsonObject item = new JsonObject();
        item.add("specId", spec.get("id"));
        item.add("goodsName", goods.get("name"));
        item.addProperty("specName", GoodsArea.specLabel(store, spec));
        for (String field : new String[]{"marketPrice", "platformPrice", "stockPrice"}) {
            item.add(field, spec.get(field));
        }
        item.add("picUrl", spec.get("examplePic"));
        item.addProperty("num", num);
        item.addProperty("distributionId", distributionId);
        item.addProperty("distributionName", distribution == null ? "" : distribution.get("distributionName").getAsString());
        item.addProperty("postage", distribution == null ? 0 : distribution.get("postage").getAsDouble());
        return item;
    }

    /** The items with the user's default address (else the first; none: no mallAddress). */
    private static JsonObject summary(Req r, JsonArray items) {
        JsonObject summary = new JsonObject();
        summary.add("mallCarts", items);
        List<JsonObject> addresses = r.store.where("addresses", "memberId", r.user.get("id"));
        addresses.sort((x, y) -> y.get("isDefault").getAsInt() - x.get("isDefault").getAsInt());
        if (!addresses.isEmpty()) {
            summary.add("mallAddress", addresses.get(0).deepCopy());
        }
        return summary;
    }
}
