/*
 * Declares app navigation targets as methods. Each @FullUri gives the lzgrouter URI of a screen,
 * and each @IntentExtrasParam names the intent extra key under which that argument is passed.
 */
package cn.fenvelio.app.commonbusiness.router;

import com.telridor.android.router.annotation.router.FullUri;
import com.telridor.android.router.annotation.router.IntentExtrasParam;

import java.util.ArrayList;

public interface RouterService {
    @FullUri("lzgrouter://cn.fenvelio/app/mainactivity")
    void startMain(@IntentExtrasParam("currentPage") int type);

    @FullUri("lzgrouter://cn.fenvelio/my/loginactivity")
    void startLoginActivity();

    @FullUri("lzgrouter://cn.fenvelio/app/messagedetailactivity")
    void messeageDetail(@IntentExtrasParam("id") String id, @IntentExtrasParam("type") int type);

    /**
     * The goods id travels as a long under the key goods_id, so the receiving screen has to read
     * it with that key and type.
     */
    @FullUri("lzgrouter://cn.fenvelio/app/goodsdetailsactivity")
    void startGoodsDetailActivity(@IntentExtrasParam("goods_id") long goodsID);

    @FullUri("lzgrouter://cn.fenvelio/app/messageactivity")
    void startMessageActivity();

    @FullUri("lzgrouter://cn.fenvelio/app/imageviewactivity")
    void startImageViewActivity(@IntentExtrasParam("pic_url") ArrayList<String> pictureUrls);

    @FullUri("lzgrouter://cn.fenvelio/app/VipIntrodutionActivity")
    void toVipOpen();

    @FullUri("lzgrouter://cn.fenvelio/app/ChangeAddressActivity")
    void addressTo();
}
