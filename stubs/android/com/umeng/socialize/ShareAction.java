package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share (ShareAction). open() shows the share panel as a list of the display platforms; none of
 * their apps is installed here, so choosing one reports onStart and then onError with Umeng's "not installed" error
 * (code 2008) to the callback, as on a phone without those apps. Nothing is sent anywhere.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mPlatforms = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mPlatforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[mPlatforms.length];
        for (int i = 0; i < names.length; i++) names[i] = mPlatforms[i].toString();
        new AlertDialog.Builder(mActivity).setItems(names, (dialog, which) -> {
            SHARE_MEDIA platform = mPlatforms[which];
            if (mListener != null) {
                mListener.onStart(platform);
                mListener.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用"));
            }
        }).show();
    }
}
