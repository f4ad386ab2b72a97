package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Stand-in for the ads SDK's media view: shows the ad's media as an image. */
public final class MediaView extends FrameLayout {
    private final ImageView imageView;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes a Drawable; the real view takes a MediaContent, which can also play video.
     */
    public void setMediaContent(Drawable mediaContent) {
        imageView.setImageDrawable(mediaContent);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }
}
