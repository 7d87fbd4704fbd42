package cn.fenvelio.app.commonbusiness.base.util;

import android.content.Intent;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;

public class ActivityUtils {

    /** Starts the intent from the application context, so in a new task. */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppConstants.mApplication.startActivity(intent);
    }
}
