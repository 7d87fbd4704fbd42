package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Goods detail, its spec sheet and putting a spec into the cart.
 * A spec row ("specs", HomeArea's catalogue) names its values by specaNameId/specaValueId, specb..., specc...;
 * "specNames" {id, goodsId, name} are a goods' spec groups (in id order: A, B, C), "specValues"
 * {id, specNameId, value, sortNo, createTime} their values. "distributions" {id, distributionId,
 * distributionName, goodsId, postage} are the delivery methods of a goods (goodsId 0: of every goods that has
 * none of its own), "goodsImages" {id, goodsId, imgUrl} its pictures. A goods' start quantity is its
 * "stockpile" (1 when the row has none). Table "carts": {id, userId, specId, distributionId, quantity,
 * isSelect, createTime}.
 */
final class GoodsArea {

    private static final String[] GROUPS = {"a", "b", "c"};

    private GoodsArea() {
    }

    static void register(ShopBackend b) {
        // {id: spec id} -> GoodsDetailBean: the spec's goods with that spec as mallGoodsSpec
        b.open("shopkeeper/portal/api/mall/goods/detail", r -> {
            JsonObject spec = r.store.byId("specs", r.num("id", 0));
            return spec == null ? Req.fail("商品不存在") : Req.ok(detail(r.store, spec));
        });
        // {mallGoodsSpec: {id}} -> GoodsSpecDetailBean
        b.open("shopkeeper/portal/api/mall/goodsspec/findgoodsspec", r -> {
            JsonObject spec = r.store.byId("specs", inner(r).get("id"));
            return spec == null ? Req.fail("商品规格不存在") : Req.ok(sheet(r.store, spec));
        });
        // {mallGoodsSpec: {goodsId, specaValueId, specbValueId, speccValueId}} -> GoodsSpeSelectBean
        b.open("shopkeeper/portal/api/mall/goodsspec/getgoodsspec", r -> {
            JsonObject spec = choose(r.store, inner(r));
            return spec == null ? Req.fail("该规格暂无商品") : Req.ok(spec);
        });
        // AddToCartRequestBean {goodsSpecId, distributionId, quantity}: adds to the same line or a new one
        b.user("shopkeeper/portal/api/mall/cart/createmallcart", r -> {
            JsonObject spec = r.store.byId("specs", r.num("goodsSpecId", 0));
            long quantity = r.num("quantity", 0);
            if (spec == null) {
                return Req.fail("商品规格不存在");
            }
            if (quantity <= 0) {
                return Req.fail("请选择购买数量");
            }
            for (JsonObject line : r.store.where("carts", "userId", r.user.get("id"))) {
                if (line.get("specId").equals(spec.get("id"))
                        && line.get("distributionId").getAsLong() == r.num("distributionId", 0)) {
                    line.addProperty("quantity", line.get("quantity").getAsLong() + quantity);
                    return Req.ok();
                }
            }
            JsonObject line = new JsonObject();
            line.add("userId", r.user.get("id"));
            line.add("specId", spec.get("id"));
            line.addProperty("distributionId", r.num("distributionId", 0));
            line.addProperty("quantity", quantity);
            line.addProperty("isSelect", 1);
            line.addProperty("createTime", System.currentTimeMillis());
            r.store.insert("carts", line);
            return Req.ok();
        });
    }

    private static JsonObject inner(Req r) {
        return r.body.has("mallGoodsSpec") ? r.body.getAsJsonObject("mallGoodsSpec") : new JsonObject();
    }

    static int stockpile(JsonObject goods) {
        return goods.has("stockpile") ? goods.get("stockpile").getAsInt() : 1;
    }

    /** The spec's value of group g ("a", "b", "c") as {id, name, value}, or null. */
    static JsonObject specValue(Store store, JsonObject spec, String g) {
        JsonElement valueId = spec.get("spec" + g + "ValueId");
        JsonObject value = valueId == null ? null : store.byId("specValues", valueId);
        if (value == null) {
            return null;
        }
        JsonObject name = new JsonObject();
        name.add("id", spec.get("spec" + g + "NameId"));
        name.add("name", store.byId("specNames", spec.get("spec" + g + "NameId")).get("name"));
        name.add("value", value.get("value"));
        return name;
    }

    /** "50kg 15-15-15 编织袋": the spec's values. */
    static String specLabel(Store store, JsonObject spec) {
        StringBuilder label = new StringBuilder();
        for (String g : GROUPS) {
            JsonObject value = specValue(store, spec, g);
            if (value != null) {
                label.append(label.length() > 0 ? " " : "").append(value.get("value").getAsString());
            }
        }
        return label.toString();
    }

    /** The goods' delivery methods (its own, else the common ones), each with the goods' id. */
    static JsonArray distributions(Store store, JsonElement goodsId) {
        List<JsonObject> rows = store.where("distributions", "goodsId", goodsId);
        if (rows.isEmpty()) {
            rows = store.where("distributions", "goodsId", 0);
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject d = row.deepCopy();
            d.add("goodsId", goodsId);
            list.add(d);
        }
        return list;
    }

    /** The goods' delivery method distributionId, or null. */
    static JsonObject distribution(Store store, JsonElement goodsId, long distributionId) {
        for (JsonElement d : distributions(store, goodsId)) {
            if (d.getAsJsonObject().get("distributionId").getAsLong() == distributionId) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject detail(Store store, JsonObject spec) {
        JsonObject goods = store.byId("goods", spec.get("goodsId")).deepCopy();
        JsonObject mallGoodsSpec = spec.deepCopy();
        JsonArray images = new JsonArray();
        for (JsonObject image : store.where("goodsImages", "goodsId", goods.get("id"))) {
            images.add(image.deepCopy());
        }
        mallGoodsSpec.add("goodsImages", images);
        for (String g : GROUPS) {
            JsonObject value = specValue(store, spec, g);
            if (value != null) {
                mallGoodsSpec.add("mallGoodsSpec" + g.toUpperCase() + "Name", value);
            }
        }
        goods.add("mallGoodsSpec", mallGoodsSpec);
        goods.addProperty("stockpile", stockpile(goods));
        goods.addProperty("specsKayString", specLabel(store, spec));
        return goods;
    }

    /** GoodsSpecDetailBean: the spec, the goods' groups A/B/C with their values, its delivery methods. */
    private static JsonObject sheet(Store store, JsonObject spec) {
        JsonObject sheet = new JsonObject();
        JsonObject current = new JsonObject();
        for (String field : new String[]{"id", "goodsId", "sku", "examplePic", "stockPrice", "marketPrice",
                "platformPrice", "inventory", "salesVolume", "specaNameId", "specaValueId", "specbNameId",
                "specbValueId", "speccNameId"}) {
            if (spec.has(field)) {
                current.add(field, spec.get(field));
            }
        }
        sheet.add("mallGoodsSpec", current);
        List<JsonObject> names = store.where("specNames", "goodsId", spec.get("goodsId"));
        for (int i = 0; i < GROUPS.length; i++) {
            String g = GROUPS[i].toUpperCase();
            JsonArray values = new JsonArray();
            if (i < names.size()) {
                JsonObject name = names.get(i);
                sheet.add("spec" + g + "Name", name.get("name"));
                sheet.add("spec" + g + "NameId", name.get("id"));
                for (JsonObject value : store.where("specValues", "specNameId", name.get("id"))) {
                    JsonObject v = value.deepCopy();
                    v.addProperty("isSelect", value.get("id").equals(spec.get("spec" + GROUPS[i] + "ValueId")) ? 1 : 0);
                    values.add(v);
                }
            }
            sheet.add("spec" + g + "values", values);
        }
        sheet.add("distributionList", distributions(store, spec.get("goodsId")));
        return sheet;
    }

    /** The first spec of the goods that has every value asked for. */
    private static JsonObject choose(Store store, JsonObject asked) {
        for (JsonObject spec : store.where("specs", "goodsId", asked.get("goodsId"))) {
            boolean fits = true;
            for (String g : GROUPS) {
                JsonElement want = asked.get("spec" + g + "ValueId");
                if (want != null && !want.isJsonNull() && !want.equals(spec.get("spec" + g + "ValueId"))) {
                    fits = false;
                }
            }
            if (fits) {
                return spec;
            }
        }
        return null;
    }
}
