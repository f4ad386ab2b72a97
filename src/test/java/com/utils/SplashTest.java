/*
 * Runs the splash start-up under Robolectric and checks four things: remote settings read from a
 * properties file named by a system property, the consent callback, the wait that holds
 * MainActivity2 back while MyApplication.loading is set, and the replacement of house-ad rows in
 * the ads database. Every test starts from AppHost.reset(), so preferences and static state from
 * one test do not carry into the next. The timing tests move the main looper's virtual clock with
 * idleFor instead of sleeping. The splash's delays are therefore measured in simulated seconds.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;


import com.google.android.ump.FormError;
import com.vpn.MainActivity2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.ads.AdsDatabaseHelper;
import app.ads.ConsentDismissListener;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppHost.reset();
    }

    /**
     * Writes the text to a new temporary remote.properties and points the remoteconfig.file system
     * property at it. TemporaryFolder.newFile throws if the file already exists, so a test can
     * call this only once.
     */
    private void remoteConfig(String text) throws Exception {
        File file = folder.newFile("remote.properties");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        System.setProperty("remoteconfig.file", file.getPath());
    }

    @Test
    public void remoteSettingsReachPreferencesAndTheAppReachesMain() throws Exception {
        // The key is the package name "com.v2ray.ang" without dots, plus the language.
        remoteConfig("comv2rayang={\"servers\":[]}\ncomv2rayangen=[{\"flag\":\"fr\"}]\n"
                + "srv2=  \nhash2=h\nbke2=b\nmer2=m\nbke21=b1\nmet2=t\n");
        // srv2 is stored before launch and the file gives it only blanks, so the stored value must
        // survive. The other five keys are expected to take the file's values.
        AppHost.prefs().edit().putString("srv2", "earlier").commit();
        MainActivity2 main = AppHost.launch();
        assertNotNull(main);
        assertEquals(main, MyApplication.mainActivity);
        assertEquals("{\"servers\":[]}", AppHost.prefs().getString("mainStr", null));
        assertEquals("[{\"flag\":\"fr\"}]", AppHost.prefs().getString("mainStrkey", null));
        assertEquals("earlier", AppHost.prefs().getString("srv2", null));
        // Joins the five stored values so one assertion covers them all; "h|b|m|b1|t" means each
        // value arrived unchanged and in its own key.
        assertEquals("h|b|m|b1|t", String.join("|", AppHost.prefs().getString("hash2", ""), AppHost.prefs().getString("bke2", ""),
                AppHost.prefs().getString("mer2", ""), AppHost.prefs().getString("bke21", ""), AppHost.prefs().getString("met2", "")));
    }

    @Test
    public void withoutASettingsFileNothingIsWrittenAndMainStillStarts() throws Exception {
        // With no settings file set up by this test, launch must still reach the main screen and
        // leave the preference file completely empty.
        assertNotNull(AppHost.launch());
        assertTrue(AppHost.prefs().getAll().isEmpty());
    }

    @Test
    public void consentEndsTheWaitWithOrWithoutAnError() throws Exception {
        SplashActivity splash = (SplashActivity) AppHost.startSplash();
        assertTrue(splash.readyState.isReady());
        ConsentFormHelper helper = new ConsentFormHelper();
        // Dismissal carries a FormError (code 1), and the helper must still become ready, so a
        // failed consent form never blocks start-up.
        new ConsentDismissListener(new ConsentReadyHandler(helper)).onConsentFormDismissed(new FormError(1, "form failed"));
        assertTrue(helper.isReady());
    }

    /** Holds loading, as a slow fetch would, once the splash's own settings thread is done. */
    private static void holdLoading() throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two real seconds, for the splash's own settings
        // thread to clear loading. It then sets loading back to true, so the splash sees a fetch
        // still running.
        for (int i = 0; i < 200 && MyApplication.loading; i++) {
            Thread.sleep(10);
        }
        MyApplication.loading = true;
    }

    @Test
    public void waitTimerContinuesOnlyOnceLoadingEnds() throws Exception {
        Activity splash = AppHost.startSplash();
        holdLoading();
        // Thirty simulated seconds with loading held must start nothing, so no timeout overrides
        // the loading flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(splash).getNextStartedActivity());
        MyApplication.loading = false;
        // Once loading clears, one simulated second is enough for the timer to start MainActivity2
        // and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsFromAnEarlierStartContinueAfterFiveSeconds() throws Exception {
        // A mainStr left from an earlier start lets the splash go on without waiting for the fetch
        // that holdLoading keeps open.
        AppHost.prefs().edit().putString("mainStr", "{}").commit();
        Activity splash = AppHost.startSplash();
        holdLoading();
        // At 3.9 s nothing has started. The next 2 s bring the clock to 5.9 s, past the
        // five-second mark, so the main screen starts although loading is still held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void fetchedHouseAdsReplaceTheStoredRows() throws Exception {
        // An old row inserted before launch shows that the fetched list replaces the table rather
        // than being appended to it.
        SQLiteDatabase db = new AdsDatabaseHelper(MyApplication.instance).getWritableDatabase();
        db.execSQL("INSERT INTO myBanner (pn, imgUrl) VALUES (?, ?)", new Object[]{"old.app", "old.png"});
        // The banner's imgUrl contains an apostrophe, so stored values must survive SQL quoting.
        // The second interstitial has no title at all.
        remoteConfig("comv2rayang={\"banners\":[{\"pn\":\"a.app\",\"imgUrl\":\"it's.png\"}],"
                + "\"interstitials\":[{\"pn\":\"b.app\",\"title\":\"T\"},{\"pn\":\"c.app\"}]}\n");
        AppHost.launch();
        db = new AdsDatabaseHelper(MyApplication.instance).getReadableDatabase();
        Cursor banners = db.rawQuery("SELECT pn, imgUrl FROM myBanner", null);
        assertEquals(1, banners.getCount());
        banners.moveToFirst();
        assertEquals("a.app it's.png", banners.getString(0) + " " + banners.getString(1));
        Cursor interstitials = db.rawQuery("SELECT pn, title FROM myInterstitial", null);
        // Both interstitials are stored, the untitled one included; the first keeps its pn and
        // title in order.
        assertEquals(2, interstitials.getCount());
        interstitials.moveToFirst();
        assertEquals("b.app T", interstitials.getString(0) + " " + interstitials.getString(1));
    }
}
