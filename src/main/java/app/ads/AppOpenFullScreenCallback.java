/*
 * Links an app-open ad's full-screen events back to its AppOpenAdManager. Showing sets the static
 * isShowing flag, and dismissal clears it, drops the used ad and loads the next one.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Must be null before loadAd, which returns early while an ad is cached.
        manager.appOpenAd = null;
        AppOpenAdManager.isShowing = false;
        manager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AppOpenAdManager.isShowing = true;
    }
}
