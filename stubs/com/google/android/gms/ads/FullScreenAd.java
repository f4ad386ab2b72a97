package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a loaded full-screen ad: show reports it shown at once and dismissed when the main
 * thread next runs.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public final void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public final void show(Activity activity) {
        final FullScreenContentCallback callback = this.callback;
        // Without a callback nothing is shown, whereas the real ad displays regardless of a
        // callback.
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
