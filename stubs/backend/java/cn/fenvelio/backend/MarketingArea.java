package cn.fenvelio.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Marketing content: the marketing-tool / industry-case / marketing-plan adverts (table "adverts", by
 * "position"), the case and plan sub-category tabs (table "articleTabs", by "kind") and the articles
 * (table "articles": kind drainage / articleAdvert / reflux for the three matrix lists, industryCase /
 * marketPlan with "classify" = a tab's subItemId for the case lists). Lists are newest first, or by
 * clicks with orderByFlag 1; reading an article counts a click.
 */
final class MarketingArea {

    private static final String ADVERT = "shopkeeper/portal/api/mall/advert/";
    private static final String RECOMMEND = "shopkeeper/portal/api/mall/mallRecommendList/";
    private static final String DICT = "shopkeeper/portal/api/mall/sysDict/";

    private MarketingArea() {
    }

    static void register(ShopBackend b) {
        b.open(ADVERT + "findMarketTools", r -> Req.ok(r.store.where("adverts", "position", "marketTools")));
        b.open(ADVERT + "findIndustryCase", r -> advert(r, "industryCase"));
        b.open(ADVERT + "findMarketPlan", r -> advert(r, "marketPlan"));
        b.open(DICT + "findIndustryCaseSubclass", r -> Req.ok(r.store.where("articleTabs", "kind", "industryCase")));
        b.open(DICT + "findMarketPlanSubclass", r -> Req.ok(r.store.where("articleTabs", "kind", "marketPlan")));
        b.open(RECOMMEND + "findDrainageMatrixRecommend", r -> HomeArea.page(r, articles(r, "drainage")));
        b.open(RECOMMEND + "findArticleAdvertRecommend", r -> HomeArea.page(r, articles(r, "articleAdvert")));
        b.open(RECOMMEND + "findRefluxMatrixRecommend", r -> HomeArea.page(r, articles(r, "reflux")));
        b.open(RECOMMEND + "findIndustryCaseRecommend", r -> Req.ok(HomeArea.page(r, articles(r, "industryCase")).get("data")));
        b.open(RECOMMEND + "findMarketPlanRecommend", r -> Req.ok(HomeArea.page(r, articles(r, "marketPlan")).get("data")));
        b.open(RECOMMEND + "findRecommendById", r -> {
            JsonObject article = r.store.byId("articles", r.num("id", 0));
            if (article == null) {
                return Req.fail("文章不存在");
            }
            article.addProperty("clicks", article.get("clicks").getAsInt() + 1);
            return Req.ok(article);
        });
    }

    private static JsonObject advert(Req r, String position) {
        JsonObject advert = r.store.first("adverts", "position", position);
        return advert == null ? Req.fail("暂无广告") : Req.ok(advert);
    }

    /** The kind's articles of the asked classify (when one is given), newest first or (orderByFlag 1) by clicks. */
    private static List<JsonObject> articles(Req r, String kind) {
        long classify = r.num("classify", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : r.store.where("articles", "kind", kind)) {
            if (classify == 0 || row.get("classify").getAsLong() == classify) {
                rows.add(row);
            }
        }
        Comparator<JsonObject> order = r.num("orderByFlag", 0) == 1
                ? Comparator.comparingInt((JsonObject a) -> a.get("clicks").getAsInt())
                : Comparator.comparing((JsonObject a) -> a.get("gmtCreate").getAsString());
        rows.sort(order.reversed());
        return rows;
    }
}
