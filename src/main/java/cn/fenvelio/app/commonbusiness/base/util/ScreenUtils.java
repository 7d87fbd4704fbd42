package cn.fenvelio.app.commonbusiness.base.util;

import android.app.Activity;

public class ScreenUtils {

    /** Height of the status bar in px, 0 when the system does not say. */
    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
