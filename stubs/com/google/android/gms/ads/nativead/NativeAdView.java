package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the ads SDK's native ad view: it holds the ad and the views registered for it. */
public final class NativeAdView extends FrameLayout {
    public View headlineView;
    public View iconView;
    public MediaView mediaView;
    public View callToActionView;
    public NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * Only stores the ad; the real view also registers its asset views for clicks and impressions.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
