/*
 * Starts screens from other modules so callers need not reference their activities: a web page
 * screen, the shipping address screen for a result, and an image viewer. The single instance is
 * created on the first getInstance call and then reused.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvelio.app.commonbusiness.base.activity.ShippingAddressActivity;
import cn.fenvelio.app.commonbusiness.base.html.HtmlUtils;
import cn.fenvelio.app.commonbusiness.base.html.PublicHtmlActivity;
import cn.fenvelio.app.index.activity.ImageViewActivity;

import java.util.ArrayList;

/**
 * 调用跨组件的UI或逻辑
 */
public class BaseUIManager {

    private static BaseUIManager manager;

    protected BaseUIManager() {
    }

    public static BaseUIManager getInstance() {
        if (manager == null) {
            manager = new BaseUIManager();
        }
        return manager;
    }


    /**
     * Returns without opening anything for a null or empty url, or for one starting with dfrouter.
     * A null type defaults to TITLE_LOADING_TYPE. The type is sent as its enum ordinal, so
     * reordering the enum constants changes what the web screen receives. NEW_TASK lets callers
     * pass a non-Activity context, such as a receiver's.
     */
    public void entryPublicHtmlActivity(Context context , String url , HtmlUtils.HtmlActivityType htmlActivityType){
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 路由链接不在网页中打开
        if(url.startsWith("dfrouter")){
            return;
        }

        if(htmlActivityType == null){
            htmlActivityType = HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE;
        }

        Intent startIntent = new Intent(context, PublicHtmlActivity.class);
        startIntent.putExtra("html_url", url);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra("html_activity_type_ordinal", htmlActivityType.ordinal());
        context.startActivity(startIntent);

    }

    public void entryShippingAddressActivity(Activity activity, int type){
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        intent.putExtra("type", type);
        // type serves as both the extra and the request code, so onActivityResult sees the same
        // value. A negative type gives no result callback.
        activity.startActivityForResult(intent,type);
    }

    public void entryPhotoViewActivity(Activity activity, ArrayList<String> urlList){
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putStringArrayListExtra("pic_url", urlList);
        activity.startActivity(intent);
    }

}
