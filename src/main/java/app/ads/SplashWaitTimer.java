/*
 * Checks once a second for up to 6,000,000 ms (100 minutes). It continues from the splash screen
 * as soon as loading has finished and the activity's ready state reports ready, or when the time
 * runs out.
 */
package app.ads;

import android.os.CountDownTimer;

import com.utils.MyApplication;
import com.utils.SplashActivity;

public final class SplashWaitTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashWaitTimer(SplashActivity splashActivity) {
        super(6000000L, 1000L);
        activity = splashActivity;
    }

    @Override
    public final void onFinish() {
        MyApplication.splashActivity.continueToMain();
    }

    @Override
    public final void onTick(long l) {
        if (!MyApplication.loading && this.activity.readyState.isReady()) {
            // Cancelling first stops further ticks, so this call is the only continueToMain from
            // this timer.
            cancel();
            onFinish();
        }
    }
}
