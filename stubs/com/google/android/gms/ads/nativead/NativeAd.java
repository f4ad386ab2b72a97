package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** Stand-in for the ads SDK's native ad: a headline, a button word and a plain media shape. */
public final class NativeAd {
    /**
     * The headline and button text are fixed, unlike the real ad, whose assets come from the
     * server.
     */
    public String getHeadline() {
        return "Ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** This stand-in has no icon; callers treat the icon as optional. */
    public Image getIcon() {
        return null;
    }

    public Drawable getMediaContent() {
        return new ColorDrawable(Color.LTGRAY);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
