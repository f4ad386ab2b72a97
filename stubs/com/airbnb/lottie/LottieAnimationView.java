package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for an animation renderer (not rebuilt): it opens the named asset and, when played,
 * shows one plain solid shape in place of the animation.
 */
public final class LottieAnimationView extends ImageView {
    public String animation;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            animation = assetName;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to open asset " + assetName, e);
        }
    }

    /** Plays the animation. */
    public void d() {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(Color.rgb(30, 136, 229));
        setImageDrawable(shape);
    }
}
