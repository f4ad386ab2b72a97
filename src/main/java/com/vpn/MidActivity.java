/*
 * Plays the search.json Lottie animation, starts loading an interstitial and leaves the timing to
 * ServerSearchTimer. Tapping the action view sends code 230 to AdManager.showInterstitial. The
 * static instance gives other classes access to the current screen's views.
 */
package com.vpn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.v2ray.ang.R;

import app.ads.AdManager;
import app.ui.ServerSearchTimer;

/**
 * The server search: an animation while the interstitial loads, then the found-server action.
 */
public class MidActivity extends Activity {
    public static MidActivity instance;
    public LottieAnimationView animationView;
    public View actionView;
    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, and keeps pointing at the most recently created
        // MidActivity.
        instance = this;
        setContentView(R.layout.activity_mid);
        animationView = findViewById(R.id.animation);
        actionView = findViewById(R.id.action);
        statusText = findViewById(R.id.status);
        animationView.setAnimation("search.json");
        animationView.playAnimation();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdManager.showInterstitial(230);
            }
        });
        AdManager.loadInterstitial(this);
        new ServerSearchTimer(this).start();
    }
}
