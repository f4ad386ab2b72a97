package app.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.v2ray.ang.R;
import com.vpn.MidActivity;

import app.ads.AdManager;

/**
 * Checks once a second for up to 15 seconds and ends early once AdManager.adReady is set. Either
 * way it shows the found-server state.
 */
public final class ServerSearchTimer extends CountDownTimer {
    public final MidActivity activity;

    public ServerSearchTimer(MidActivity activity2) {
        super(15000, 1000);
        this.activity = activity2;
    }

    @Override
    public final void onTick(long j) {
        if (AdManager.adReady) {
            onFinish();
            cancel();
        }
    }

    @Override
    public final void onFinish() {
        MidActivity midActivity = this.activity;
        midActivity.animationView.setAnimation("search2.json");
        midActivity.animationView.playAnimation();
        midActivity.actionView.setVisibility(View.VISIBLE);
        midActivity.statusText.setText(midActivity.getString(R.string.found_server));
    }
}
