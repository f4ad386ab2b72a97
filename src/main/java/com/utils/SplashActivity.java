/*
 * Launcher activity that starts consent gathering and a Firebase Remote Config fetch together,
 * then waits on a timer before continueToMain opens MainActivity2. Two completion listeners are
 * attached to the fetch. One is RemoteConfigListener; the other starts a background thread that
 * applies the settings with MySetting2 and then clears MyApplication.loading. Which timer runs
 * depends on whether mainStr was already stored by an earlier start.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.v2ray.ang.R;
import com.vpn.MainActivity2;

import app.ads.RemoteConfigListener;
import app.ads.SplashTimeoutTimer;
import app.ads.SplashWaitTimer;

/**
 * Launcher. Gathers consent and fetches the remote settings, then continues to MainActivity2.
 */
public class SplashActivity extends Activity {
    public ConsentFormHelper readyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MyApplication.splashActivity = this;
        readyState = new ConsentFormHelper();
        readyState.gatherConsent(this, new ConsentReadyHandler(readyState));
        // Read before the fetch: settings from an earlier start allow the short fixed wait.
        boolean stored = !PreferenceManager.getDefaultSharedPreferences(this).getString("mainStr", "").isEmpty();
        // Set before the fetch starts, so the flag stays true until MySetting2 has finished.
        // Complete listeners run on success and on failure, so the flag is cleared either way.
        MyApplication.loading = true;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigListener(this, remoteConfig))
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public final void onComplete(@NonNull Task<Boolean> task) {
                        // Applying may download a config, so it runs off the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                new MySetting2(MyApplication.instance).load();
                                MyApplication.loading = false;
                            }
                        }).start();
                    }
                });
        if (stored) {
            new SplashTimeoutTimer().start();
        } else {
            new SplashWaitTimer(this).start();
        }
    }

    /**
     * finish removes the splash from the back stack, so pressing Back on the main screen does not
     * return here.
     */
    public final void continueToMain() {
        startActivity(new Intent(this, MainActivity2.class));
        finish();
    }
}
