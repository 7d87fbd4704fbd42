package cn.fenvelio.app.commonbusiness.base.util;

import android.content.Context;
import android.widget.Toast;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;

/**
 * Toasts on the application context, so a finishing activity may still show one. The int of
 * show(...) is the duration in ms: 3500 or more gives a long toast, anything else a short one
 * (Toast's own LENGTH_SHORT/LENGTH_LONG, 0/1, are taken as such too).
 */
public class ToastUtil {

    public static void show(Context context, CharSequence msg, int duration) {
        int length = duration == Toast.LENGTH_LONG || duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Context ctx = context != null ? context.getApplicationContext() : AppConstants.mApplication;
        Toast.makeText(ctx, msg, length).show();
    }

    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }
}
