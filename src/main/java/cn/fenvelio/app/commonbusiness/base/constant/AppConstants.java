package cn.fenvelio.app.commonbusiness.base.constant;

import android.annotation.SuppressLint;
import android.app.Application;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

/**
 * App-wide values. MyApplication sets mApplication first thing; the directories live in the app's
 * own external files dir (internal files dir when there is no external storage), so no storage
 * permission is needed for them.
 */
public class AppConstants {

    @SuppressLint("StaticFieldLeak")
    public static Application mApplication;

    /** true makes CustomWebView load pages without its cache. */
    public static boolean updateReadView = false;

    /** App root directory, without a trailing separator. */
    public static String ROOT_DIR;

    /** Data directory under ROOT_DIR, with a trailing separator. */
    public static String ROOT_DATA_DIR;

    /**
     * Starts the push and share services. Called only once the user has accepted the agreement.
     */
    public static void initThirdLib() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(mApplication);
    }

    /** Works out the directories from mApplication and creates them. */
    public static void CheckPath() {
        File root = mApplication.getExternalFilesDir(null);
        if (root == null) {
            root = mApplication.getFilesDir();
        }
        ROOT_DIR = root.getAbsolutePath();
        ROOT_DATA_DIR = ROOT_DIR + File.separator + "data" + File.separator;
        new File(ROOT_DATA_DIR).mkdirs();
    }
}
