/*
 * Prepares MMKV and the locale-wrapped context before the application runs. It then publishes
 * itself, and the last resumed activity tracked by lifecycle callbacks, in static fields that any
 * code can read.
 */
package com.evratia.x100app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.evratia.common.LocalManageUtil;
import com.tencent.mmkv.MMKV;

/**
 * Initialises MMKV before anything reads it, takes the chosen language and keeps the application and the resumed activity
 * at hand for code that has no context of its own.
 */
public class BaseApplication extends Application {
    private static BaseApplication sApplication;
    private static Activity sCurrentActivity;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getApplication() {
        return sApplication;
    }

    /**
     * Set on every resume and never reset, so it can name an activity that has since paused or
     * been destroyed; null before the first resume.
     */
    public static Activity currentActivity() {
        return sCurrentActivity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before the call to super, so MMKV is ready by the time LocalManageUtil.setLocal
        // executes.
        MMKV.initialize(base);
        super.attachBaseContext(LocalManageUtil.setLocal(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume writes the field; the other callbacks do nothing.
                sCurrentActivity = activity;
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
