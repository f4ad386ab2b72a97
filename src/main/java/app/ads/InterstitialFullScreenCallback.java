/*
 * When the shown interstitial is dismissed, runs the action AdManager has stored and then starts
 * loading another interstitial. The load uses the application context, so it does not depend on
 * the activity that showed the ad.
 */
package app.ads;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.utils.MyApplication;

/**
 * Runs the stored action once the interstitial is dismissed, then loads the next one.
 */
public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // handleAction drops the shown ad, so the load below requests a fresh one.
        AdManager.handleAction();
        AdManager.loadInterstitial(MyApplication.appContext);
    }
}
