package cn.fenvelio.backend;

import com.google.gson.JsonObject;

/**
 * Adverts (NewBannerBean rows of table "adverts"; "position" says where one is shown).
 */
final class AdvertArea {

    private AdvertArea() {
    }

    static void register(ShopBackend b) {
        b.open("/shopkeeper/portal/api/mall/advert/popUpAdvert", r -> {
            JsonObject advert = r.store.first("adverts", "position", "popUp");
            return advert == null ? Req.fail("暂无弹窗广告") : Req.ok(advert);
        });
    }
}
