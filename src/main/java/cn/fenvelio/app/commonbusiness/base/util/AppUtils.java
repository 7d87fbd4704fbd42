/*
 * Reads device and package facts: ANDROID_ID through the application kept in AppConstants, and
 * version name and channel through the given context's PackageManager.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;

public class AppUtils {

    /** The device's ANDROID_ID, "" when there is none. */
    public static String getDeviceId() {
        // AppConstants.mApplication must already be set, or this throws a NullPointerException.
        String id = Settings.Secure.getString(AppConstants.mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            // Can be null when the manifest declares no versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package, so this branch gives "".
            return "";
        }
    }

    /** The channel named by the manifest meta-data UMENG_CHANNEL, "" when none is set. */
    public static String getChannelValue(Context context) {
        try {
            // GET_META_DATA is needed, or metaData is always null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf because a numeric channel such as 1001 is stored in the Bundle as
                // an Integer.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
