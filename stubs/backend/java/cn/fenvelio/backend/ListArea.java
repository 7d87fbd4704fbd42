package cn.fenvelio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Goods lists and search: a category's goods (with its sub-categories'), a brand's goods and the goods whose name
 * holds the searched text, as HomeArea's list rows and pages (label filter, "identification" sort, paging).
 * The new-arrivals list (new-good-list, label filter included) is HomeArea's.
 */
final class ListArea {

    private static final String SPEC = "shopkeeper/portal/api/mall/goodsspec/";

    private ListArea() {
    }

    static void register(ShopBackend b) {
        b.open(SPEC + "findgoods-bynavid", r -> HomeArea.page(r, rows(r,
                goods -> HomeArea.inCategory(r.store, goods, r.num("categoryId", 0)))));
        b.open("shopkeeper/portal/api/mall/goods/brand/goods/list", r -> HomeArea.page(r, rows(r,
                goods -> goods.get("brandId").getAsLong() == r.num("brandId", 0))));
        b.open(SPEC + "findListByFirst", r -> {
            String name = r.str("goodsName") == null ? "" : r.str("goodsName");
            return HomeArea.page(r, rows(r, goods -> goods.get("name").getAsString().contains(name)));
        });
    }

    /** List rows of the shown goods that pass the test, in goods table order. */
    private static List<JsonObject> rows(Req r, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.store.table("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (goods.get("isShow").getAsInt() == 1 && test.test(goods)) {
                rows.add(HomeArea.listRow(r.store, goods));
            }
        }
        return rows;
    }
}
