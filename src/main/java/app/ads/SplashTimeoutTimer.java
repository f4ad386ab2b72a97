/*
 * Five-second countdown that does nothing on its one-second ticks and, when it ends, moves the
 * splash screen on through MyApplication.splashActivity.
 */
package app.ads;

import android.os.CountDownTimer;

import com.utils.MyApplication;

public final class SplashTimeoutTimer extends CountDownTimer {
    public SplashTimeoutTimer() {
        super(5000, 1000);
    }

    @Override
    public final void onTick(long j) {
    }

    @Override
    public final void onFinish() {
        MyApplication.splashActivity.continueToMain();
    }
}
