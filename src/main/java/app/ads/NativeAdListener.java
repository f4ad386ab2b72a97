/*
 * Stores each loaded native ad in the shared static AdManager.nativeAd, replacing any earlier one.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeAd = nativeAd;
    }
}
