/*
 * Stores itself in two static places for later lookup and can point both HTTP hosts at a backend
 * named by a system property. It then runs the app-wide init calls in a fixed order and tracks
 * every activity from creation to destruction. exitProgram uses that list to finish the activities
 * before killing the process.
 */
package cn.fenvelio.app.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import cn.fenvelio.app.commonbusiness.base.constant.AppConstants;
import cn.fenvelio.app.commonbusiness.base.util.SPUtils;
import cn.fenvelio.app.commonbusiness.base.util.UserInfoManager;
import cn.fenvelio.app.commonbusiness.network.http.config.HttpConfig;
import cn.fenvelio.app.index.utils.ScreenUtil;

/**
 * Sets up what the rest of the app reads later and keeps the open activities, so that
 * exitProgram can close them all. Third-party services start later, from
 * AppConstants.initThirdLib, once the agreement is accepted.
 */
public class MyApplication extends Application {

    /**
     * This is null until onCreate runs, so getInstance cannot be relied on earlier, for example
     * from a ContentProvider's onCreate, which runs before Application.onCreate.
     */
    private static MyApplication instance;

    private final List<Activity> mActivities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConstants.mApplication = this;
        // The backend host is a setting: -Dfenvelio.backend=http://127.0.0.1:PORT/
        String backend = System.getProperty("fenvelio.backend");
        // An unset or empty property leaves HttpConfig's hosts as they are.
        if (!TextUtils.isEmpty(backend)) {
            if (!backend.endsWith("/")) {
                backend = backend + "/";
            }
            // The official and test hosts both get the same value before updateTestConfig runs.
            HttpConfig.OFFICIAL_HOST = backend;
            HttpConfig.TEST_HOST = backend;
            HttpConfig.updateTestConfig();
        }
        AppConstants.CheckPath();
        SPUtils.init(this);
        UserInfoManager.init();
        LitePal.initialize(this);
        ScreenUtil.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are added on creation and removed on destruction, so the list holds
                // the activities not yet destroyed, in creation order.
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public void exitProgram() {
        // Iterates a copy, so a removal by onActivityDestroyed during the loop cannot cause a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
        // finish only schedules destruction, and the process is killed right after, so destroy
        // callbacks may never run. That is why the list is cleared by hand above.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
