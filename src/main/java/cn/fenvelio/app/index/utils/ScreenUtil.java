/*
 * Caches display density, font scale and screen size in static fields and converts between dp, px
 * and sp with them. init must run with a context before any conversion or size is read.
 */
package cn.fenvelio.app.index.utils;

import android.content.Context;

/**
 * 屏幕配置
 */

public class ScreenUtil {
    /**
     * Stays 0 until init runs, so dip2px returns 0 before then.
     */
    static double scale = 0;
    static double fontScale = 0;
    static int screenWidth = 0;
    static int screenHeight = 0;

    public static void init(Context context) {
        scale = context.getResources().getDisplayMetrics().density;
        fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float v) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1,
        // so 21.
        return (int) (scale * v + 0.5);
    }

    public static int px2dip(float v) {
        // Example: 15 px at density 2.0 gives 7.5 + 0.5 = 8 dp.
        return (int) (v / scale + 0.5);
    }

    public static int px2sp(float v) {
        return (int) (v / fontScale + 0.5);
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }
}
