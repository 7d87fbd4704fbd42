package cn.fenvelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Home and categories tabs: banners (adverts at position "banner"), the nav grid ("navs"), the popular/classic
 * blocks ("homeThemes", type 1 popular, other classic, each pointing at a spec), brands, the category tree
 * ("categories", parentId 0 = top; "recommend" > 0 makes a second-level category a home tab, in that order) and
 * the goods pages.
 *
 * The catalogue: "goods" rows (the mallGoods of a list row: name, subtitle, categoryId, brandId, label 0/1,
 * isShow, isNew ...) and "specs" rows (goodsId, prices stockPrice > platformPrice > marketPrice, inventory,
 * salesVolume ...). A list row is a goods' first spec with the goods as "mallGoods"; its id, the spec id, is what
 * the goods detail opens. Other areas may use {@link #listRow}, {@link #inCategory} and {@link #page}.
 */
final class HomeArea {

    private HomeArea() {
    }

    static void register(ShopBackend b) {
        b.open("shopkeeper/portal/api/mall/advert/bannerList", r -> Req.ok(r.store.where("adverts", "position", "banner")));
        b.open("shopkeeper/portal/api/websit/homenav/home-nav", r -> Req.ok(r.store.table("navs").deepCopy()));
        b.open("shopkeeper/portal/api/mall/goods/brand/list", r -> Req.ok(r.store.table("brands").deepCopy()));
        b.open("shopkeeper/portal/api/mall/goodscategory/childrenlist", r -> Req.ok(children(r.store, 0)));
        b.open("shopkeeper/portal/api/mall/goodsspec/recommend-list", r -> {
            List<JsonObject> tabs = new ArrayList<>();
            for (JsonElement e : r.store.table("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("recommend") && c.get("recommend").getAsInt() > 0) {
                    JsonObject tab = new JsonObject();
                    tab.add("id", c.get("id"));
                    tab.add("categoryId", c.get("parentId"));
                    tab.add("categoryName", c.get("name"));
                    tab.add("recommend", c.get("recommend"));
                    tabs.add(tab);
                }
            }
            tabs.sort(Comparator.comparingInt(t -> t.get("recommend").getAsInt()));
            return Req.ok(tabs);
        });
        b.open("shopkeeper/portal/api/mall/goodsspec/center-good-list", r -> {
            JsonArray blocks = new JsonArray();
            for (JsonElement e : r.store.table("homeThemes")) {
                JsonObject theme = e.getAsJsonObject();
                JsonObject block = null;
                for (JsonElement x : blocks) {
                    if (x.getAsJsonObject().get("type").equals(theme.get("type"))) {
                        block = x.getAsJsonObject();
                    }
                }
                if (block == null) {
                    block = new JsonObject();
                    block.add("type", theme.get("type"));
                    block.add("homeThemeGoods", new JsonArray());
                    blocks.add(block);
                }
                block.getAsJsonArray("homeThemeGoods").add(theme.deepCopy());
            }
            return Req.ok(blocks);
        });
        b.open("shopkeeper/portal/api/mall/goodsspec/new-good-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject goods : r.store.where("goods", "isNew", 1)) {
                if (goods.get("isShow").getAsInt() == 1) {
                    rows.add(listRow(r.store, goods));
                }
            }
            rows.sort(Comparator.comparingLong(row -> -row.getAsJsonObject("mallGoods").get("createTime").getAsLong()));
            return page(r, rows);
        });
        b.open("shopkeeper/portal/api/mall/goodsspec/findgoods-bynavid-v1", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : r.store.table("goods")) {
                if (inCategory(r.store, e.getAsJsonObject(), r.num("categoryId", 0))) {
                    rows.add(listRow(r.store, e.getAsJsonObject()));
                }
            }
            return page(r, rows);
        });
    }

    /** The categories under parentId, each with its own children (AllClassifyListBean). */
    private static JsonArray children(Store store, long parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.where("categories", "parentId", parentId)) {
            JsonObject node = new JsonObject();
            node.add("id", c.get("id"));
            node.add("name", c.get("name"));
            node.add("categoryImgUrl", c.get("categoryImgUrl"));
            node.add("children", children(store, c.get("id").getAsLong()));
            list.add(node);
        }
        return list;
    }

    /** Whether the goods is shown and sits in the category or in one of its children. */
    static boolean inCategory(Store store, JsonObject goods, long categoryId) {
        if (goods.get("isShow").getAsInt() != 1) {
            return false;
        }
        for (JsonObject c = store.byId("categories", goods.get("categoryId")); c != null;
                c = store.byId("categories", c.get("parentId"))) {
            if (c.get("id").getAsLong() == categoryId) {
                return true;
            }
        }
        return false;
    }

    /** A list row (NavCategoryListBean.DataBean / NewGoodsListBean.DataBean): the goods' first spec with the goods. */
    static JsonObject listRow(Store store, JsonObject goods) {
        JsonObject row = store.first("specs", "goodsId", goods.get("id")).deepCopy();
        row.add("mallGoods", goods.deepCopy());
        return row;
    }

    /**
     * One page of list rows as the app's page beans read it ({status, page, data}, no envelope data): the body's
     * "label" keeps rows whose goods has that label, "identification" sorts (1 price up, 0 price down, 2 sales
     * down, 5 sales up), "pageNum"/"numPerPage" (default 1/10) pick the page.
     */
    static JsonObject page(Req r, List<JsonObject> rows) {
        String label = r.str("label");
        if (label != null) {
            rows.removeIf(row -> !row.getAsJsonObject("mallGoods").get("label").getAsString().equals(label));
        }
        String sort = r.str("identification");
        Comparator<JsonObject> price = Comparator.comparingDouble(row -> row.get("platformPrice").getAsDouble());
        Comparator<JsonObject> sales = Comparator.comparingInt(row -> row.get("salesVolume").getAsInt());
        if ("1".equals(sort) || "0".equals(sort)) {
            rows.sort("1".equals(sort) ? price : price.reversed());
        } else if ("2".equals(sort) || "5".equals(sort)) {
            rows.sort("5".equals(sort) ? sales : sales.reversed());
        }
        int per = (int) Math.max(1, r.num("numPerPage", 10));
        int num = (int) Math.max(1, r.num("pageNum", 1));
        int total = rows.size();
        int pages = (total + per - 1) / per;
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(Math.min((num - 1) * per, total), Math.min(num * per, total))) {
            data.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", num);
        page.addProperty("numPerPage", per);
        page.addProperty("totalPage", pages);
        page.addProperty("totalCount", total);
        page.addProperty("nextPage", num < pages ? num + 1 : 0);
        page.addProperty("prePage", num > 1 ? num - 1 : 0);
        page.addProperty("plainPageNum", num);
        JsonObject answer = Req.ok();
        answer.add("page", page);
        answer.add("data", data);
        return answer;
    }
}
