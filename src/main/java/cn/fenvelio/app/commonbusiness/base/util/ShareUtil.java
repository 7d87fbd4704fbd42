/*
 * Builds a UMWeb link card from a title, description, URL and optional thumbnail, then opens
 * Umeng's share panel limited to the given platforms. shareGoods passes four fixed platforms and
 * shareUrl passes one chosen by the caller; both call share. Its listener shows a toast on the
 * same activity for success, for failure with the error message, or for cancellation.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link (title, description, thumbnail) through Umeng's share panel and toasts how
 * the share went.
 */
public class ShareUtil {

    /** Opens the panel with WeChat, WeChat Moments, QQ and QZone for a goods link. */
    public static void shareGoods(Activity activity, String title, String des, String url, String imgUrl) {
        share(activity, title, des, url, imgUrl, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    /** Shares the link to the one platform given. */
    public void shareUrl(SHARE_MEDIA media, Activity activity, String title, String des, String url, String imgUrl) {
        // Unlike shareGoods, this is an instance method, so callers need a ShareUtil object.
        share(activity, title, des, url, imgUrl, media);
    }

    private static void share(final Activity activity, String title, String des, String url, String imgUrl, SHARE_MEDIA... platforms) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(des);
        // A null or empty imgUrl leaves the card without a thumbnail instead of loading a blank
        // image.
        if (!TextUtils.isEmpty(imgUrl)) {
            web.setThumb(new UMImage(activity, imgUrl));
        }
        // setDisplayList shows only the platforms passed in; open displays the panel, and the
        // outcome arrives later through the callback below.
        new ShareAction(activity).withMedia(web)
                .setDisplayList(platforms)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.showShort(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtil.showShort(activity, "分享失败：" + t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.showShort(activity, "分享已取消");
                    }
                })
                .open();
    }
}
