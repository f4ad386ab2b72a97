/*
 * Test helpers that drive the app under Robolectric starting from its launcher. reset restores
 * static state between tests, and startSplash builds whichever activity the manifest names as
 * launcher. nextStarted and waitUntil advance the main looper clock one second per step while
 * giving real background threads time to run. launch chains these to reach MainActivity2, and it
 * does not call reset itself.
 */
package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdRequest;
import com.vpn.MainActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.AdManager;
import de.blinkt.openvpn.OpenVpnApi;

/** Runs the app under Robolectric as a device would: from the manifest's launcher on. */
public final class AppHost {
    /** Statics outlive a test in the same JVM: give each test the state of a new start. */
    public static void reset() {
        AdManager.interstitialAd = null;
        // These are the values every test starts from. The property clear below removes any
        // remoteconfig.file system property an earlier test set.
        AdManager.adReady = true;
        AdManager.nativeAd = null;
        AdManager.showCount = 0;
        AdManager.action = 0;
        AdRequest.fill = false;
        OpenVpnApi.config = null;
        // A value posted in an earlier test's looper would hold back every later post.
        OpenVpnApi.state = new MutableLiveData<>();
        System.clearProperty("remoteconfig.file");
    }

    /** Starts the manifest's launcher activity and lets the splash run; null if it never continues. */
    public static Activity startSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the launch intent, rather than naming SplashActivity, keeps the
        // helper following the manifest's launcher. setup runs create, start and resume.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Advances the clock a second at a time, up to limit seconds, until the activity starts another. */
    public static Intent nextStarted(Activity activity, int limit) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array carries the found intent out of the lambda, which cannot assign to
        // a local variable directly.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, limit);
        return next[0];
    }

    /** Lets background threads and the main looper run, a second of clock a step, until done. */
    public static boolean waitUntil(BooleanSupplier done, int limit) throws InterruptedException {
        for (int i = 0; i < limit; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            // idleFor advances only the main looper's simulated clock. The real sleep gives
            // threads started by the app, such as the splash's settings thread, time to run
            // between steps.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // One last check after the loop, so a condition met during the final idle still counts.
        return done.getAsBoolean();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The app's start: the launcher, the splash, then the main screen it opens. */
    public static MainActivity2 launch() throws Exception {
        // Gives the splash up to 120 steps to start the main screen, then builds MainActivity2
        // from the very intent the splash sent.
        Intent main = nextStarted(startSplash(), 120);
        return Robolectric.buildActivity(MainActivity2.class, main).setup().get();
    }
}
