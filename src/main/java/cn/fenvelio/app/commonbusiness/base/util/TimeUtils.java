package cn.fenvelio.app.commonbusiness.base.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /** Epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's time zone. */
    public static String date2String(long millis) {
        return date2String(new Date(millis), new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public static String getFormatedTime() {
        return date2String(System.currentTimeMillis());
    }

    /**
     * Counts the remaining time down in the view as HH:mm:ss, once a second, then calls onFinish.
     * A remaining time of 0 or less calls onFinish at once. A countdown started earlier in the same
     * view (kept as its tag) is cancelled first.
     */
    public static void robCountDown(final TextView view, long millisInFuture, final OnCallBack callBack) {
        if (view.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) view.getTag()).cancel();
        }
        if (millisInFuture <= 0) {
            view.setText("00:00:00");
            callBack.onFinish();
            return;
        }
        view.setTag(new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                view.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                view.setText("00:00:00");
                callBack.onFinish();
            }
        }.start());
    }

    public static abstract class OnCallBack {
        public abstract void onFinish();
    }
}
