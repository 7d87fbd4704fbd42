/*
 * Holds app-wide HTTP settings: a timeout value and three base hosts (API, mobile web, share),
 * each picked between a test and an official address by the TEST_CONFIG flag. init sets the flag
 * and calls updateTestConfig, which recomputes all three BASE_ fields, so the hosts must be read
 * after init to reflect a test setting.
 */
package cn.fenvelio.app.commonbusiness.network.http.config;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public class HttpConfig {

    private static boolean TEST_CONFIG = false;

    public static boolean readTestConfig;

    @SuppressLint("StaticFieldLeak")
    public static Application mApplication;

    static {
        updateTestConfig();
    }

    public static int HTTP_TIME = 30 * 1000;
    public static String OFFICIAL_HOST="https://www.portal-api.example/";
    public static String TEST_HOST="https://test.portal-api.example/";
    public static String OFFICIAL_HOST_WAP="https://m.mobile-site.example/";
    public static String TEST_HOST_WAP="https://m.dev.mobile-site.example/";

    public static String OFFICIAL_HOST_SHARE="https://m.mobile-site.example/";
    public static String TEST_HOST_SHARE="https://m.dev.mobile-site.example/";
    public static String BASE_HOST = OFFICIAL_HOST;

    public static String BASE_HOST_WAP = OFFICIAL_HOST_WAP;

    public static String BASE_HOST_SHARE = OFFICIAL_HOST_SHARE;

    public static void updateTestConfig() {
        readTestConfig = TEST_CONFIG;
        BASE_HOST = TEST_CONFIG ? TEST_HOST : OFFICIAL_HOST;
        BASE_HOST_WAP = TEST_CONFIG ? TEST_HOST_WAP : OFFICIAL_HOST_WAP;
        BASE_HOST_SHARE = TEST_CONFIG ? TEST_HOST_SHARE : OFFICIAL_HOST_SHARE;
    }

    public static void init(@NonNull Context context, HostConfig hostConfig) {

        if (context == null) {
            throw new NullPointerException("Context not allow is null");
        }

        // Only TEST_CONFIG changes the flag. OFFICIAL_CONFIG leaves it as it was, and a null
        // hostConfig throws from the switch.
        switch (hostConfig) {
            case TEST_CONFIG:
                TEST_CONFIG = true;
                break;
            default:
                break;
        }
        updateTestConfig();
    }

    public enum HostConfig {

        TEST_CONFIG, OFFICIAL_CONFIG,
    }
}
