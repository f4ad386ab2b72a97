package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ads SDK's load callback; the answer arrives on the main thread. */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Answers with the ad when fill is on, else with "no fill". */
    public final void answer(final T ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the real SDK, whether the load succeeds depends only on the static fill
                // flag.
                if (AdRequest.fill) {
                    onAdLoaded(ad);
                } else {
                    onAdFailedToLoad(new LoadAdError(3, "No fill"));
                }
            }
        });
    }
}
