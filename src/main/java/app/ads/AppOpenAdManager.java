/*
 * Keeps one app-open ad loaded and shows it each time the observed lifecycle reaches ON_START. The
 * activity callbacks record the started or resumed activity in currentActivity, which onStart
 * passes to show. After a show, AppOpenFullScreenCallback clears appOpenAd and calls loadAd again.
 * The static isShowing flag stops a second show while one is on screen. The object has to be
 * registered both as a lifecycle observer and as activity lifecycle callbacks for both halves to
 * run.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.utils.MyApplication;

public final class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    public AppOpenAd appOpenAd;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static boolean isShowing = false;

    /**
     * Returns at once while an ad is cached. A failed load leaves appOpenAd null, so the next
     * ON_START tries again. Calls made before a load completes each start their own request.
     */
    public final void loadAd() {
        if (appOpenAd != null) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                AppOpenAdManager.this.appOpenAd = appOpenAd;
            }

            @Override
            public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // The unit id is read from the AOpen preference on every call.
        AppOpenAd.load(
                MyApplication.instance, PreferenceManager.getDefaultSharedPreferences(MyApplication.instance).getString("AOpen", "YOUR_APP_OPEN_AD_UNIT_ID"), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // While an ad is on screen, or none is cached, this only asks for a load, which returns
        // early if one is already cached.
        if (isShowing || appOpenAd == null) {
            loadAd();
        } else {
            // A new callback is attached before every show, so it refers to this manager.
            appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
            appOpenAd.show(currentActivity);
        }
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, whichever activity is current.
        currentActivity = null;
    }
}
