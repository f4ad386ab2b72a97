/*
 * Sets the static instance and application context in onCreate, before any activity runs, so other
 * classes can reach preferences and resources without an activity. The same AppOpenAdManager is
 * registered for activity lifecycle callbacks and as an observer of the process lifecycle. It
 * therefore receives both each activity's events and the whole app's foreground and background
 * events. The screens store themselves in the mainActivity and splashActivity fields.
 */
package com.utils;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.vpn.MainActivity2;

import app.ads.AppOpenAdManager;

/**
 * Holds the app-wide state the screens share and registers the app-open ad manager.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context appContext;
    public static MainActivity2 mainActivity;
    public static SplashActivity splashActivity;
    /** True while the splash fetches and applies the remote settings. */
    public static volatile boolean loading = false;
    public static boolean adsDisabled = false;

    /** Alt mode: configs for the device's language ("mainStrkey") are stored. */
    public static boolean isAltMode() {
        // Depends on instance, which onCreate sets. An absent or empty value means normal mode.
        return !PreferenceManager.getDefaultSharedPreferences(instance).getString("mainStrkey", "").isEmpty();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        AppOpenAdManager appOpenAdManager = new AppOpenAdManager();
        registerActivityLifecycleCallbacks(appOpenAdManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenAdManager);
    }
}
