package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for the ads SDK's app-open ad. */
public final class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /** A request needs a context and an ad unit id. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        if (context == null || adUnitId == null) {
            throw new IllegalArgumentException("A context and an ad unit id are required");
        }
        // The orientation and request are ignored here; the real SDK uses them when loading.
        callback.answer(new AppOpenAd());
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
