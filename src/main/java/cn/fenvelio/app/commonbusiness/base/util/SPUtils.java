/*
 * Wraps one private SharedPreferences file in a process-wide instance. init builds it from the
 * application context, and every put, get and remove after that goes through the same instance.
 * Writes use apply, so a following get sees the new value at once while the file is written to
 * disk later.
 */
package cn.fenvelio.app.commonbusiness.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store (one SharedPreferences file). MyApplication calls init first.
 */
public class SPUtils {

    private static final String SP_NAME = "fenvelio_sp";

    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so holding the instance for
        // the life of the process does not hold on to an activity.
        instance = new SPUtils(context.getApplicationContext());
    }

    public static SPUtils getInstance() {
        // Returns null until init has run.
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
