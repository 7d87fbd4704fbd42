package cn.fenvelio.app.commonbusiness.base.util;

import android.content.res.Resources;

public class SizeUtils {

    /** dp to px with the screen density, rounded to nearest. */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
