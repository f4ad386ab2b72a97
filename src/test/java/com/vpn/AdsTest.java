/*
 * Checks the ad flows around MainActivity2: interstitial loading and showing, the choice between
 * two interstitial ids, house-ad fallbacks read from the ads database, native and banner ads in
 * adContainer, the app-open ad, and the update dialog. AdRequest.fill is set to true where a test
 * needs an ad load to succeed. Static AdManager fields (showCount, interstitialAd, adReady) are
 * set directly to reach a given branch, and idle() advances the main looper so posted callbacks
 * run.
 */
package com.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.utils.AppHost;
import com.utils.MyAdView;
import com.utils.MyApplication;
import com.v2ray.ang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.ads.AdManager;
import app.ads.AdUtils;
import app.ads.AdsDatabaseHelper;
import app.ads.AppOpenAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppHost.reset();
        prefs = AppHost.prefs();
    }

    /**
     * Runs the main-looper tasks due within the given simulated seconds; idle(0) runs only tasks
     * already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Opens a writable ads database for a single statement and closes it again, so the rows exist
     * before an activity reads them.
     */
    private static void insert(String sql, Object... args) {
        SQLiteDatabase db = new AdsDatabaseHelper(MyApplication.instance).getWritableDatabase();
        db.execSQL(sql, args);
        db.close();
    }

    @Test
    public void interstitialRunsTheStoredActionOnDismissalThenLoadsTheNext() {
        AdRequest.fill = true;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        AdManager.interstitialAd = null;
        // The load finishes through the looper, so adReady stays false until idle runs its
        // callback.
        AdManager.loadInterstitial(main);
        assertFalse(AdManager.adReady);
        idle(0);
        assertTrue(AdManager.adReady);
        main.findViewById(R.id.packages).performClick();
        assertTrue(AdManager.interstitialShown);
        // The click shows the interstitial first. The list activity starts, with request code 600,
        // only after the next idle dismisses the ad, and by then a new interstitial has been
        // loaded.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        idle(0);
        assertEquals(600, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertTrue(AdManager.interstitialAd != null);
    }

    @Test
    public void altModeTakesTheSecondInterstitialOnEveryOtherShow() {
        // With mainStrkey stored, the id alternates by showCount: 1 gives "second" and 2 gives
        // "first". The spaces around " first " show that the id is trimmed.
        prefs.edit().putString("mainStrkey", "[]").putString("AInterstitial", " first ").putString("AInterstitial2", "second").commit();
        AdManager.showCount = 1;
        assertEquals("second", AdManager.getInterstitialId());
        AdManager.showCount = 2;
        assertEquals("first", AdManager.getInterstitialId());
    }

    @Test
    public void fallbackHouseAdShowsOnEveryFourthShowAndOpensItsStorePage() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ShadowAlertDialog.reset();
        // No interstitial and no house rows are stored, so the click shows no dialog.
        main.findViewById(R.id.packages).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        insert("INSERT INTO myInterstitial (pn, title, content, btnOK, btnCancel) VALUES (?, ?, ?, ?, ?)", "b.app", "Try B", "Try it", "Get", "Close");
        // With a stored row and showCount 4, the click shows the house dialog built from the row's
        // title and content.
        AdManager.showCount = 4;
        main.findViewById(R.id.packages).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Try B|Try it", shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("market://details?id=b.app", opened.getDataString());

        ShadowAlertDialog.reset();
        // On the next show the fallback is not due, so no dialog appears.
        main.findViewById(R.id.packages).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // checkActivities(true) makes startActivity fail when nothing resolves the intent.
        // openLink then shows a dialog with the given title, here "No store".
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdUtils.openLink(main, "market://details?id=b.app", "No store", "Install a store");
        assertEquals("No store", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void nativeAdFillsTheContainerWithFill() {
        AdRequest.fill = true;
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // One simulated second lets the native ad load, and the first child of adContainer becomes
        // the NativeAdView with headline "Ad".
        idle(1);
        NativeAdView ad = (NativeAdView) main.adContainer.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void withoutFillTheHouseBannerAtBannerIdTakesItsPlace() {
        insert("INSERT INTO myBanner (pn, imgUrl) VALUES (?, ?), (?, ?)", "a.app", "a.png", "b.app", "b.png");
        // BannerId 3 with only two stored rows still selects b.png, and a successful show moves
        // BannerId on to 4.
        prefs.edit().putInt("BannerId", 3).commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        idle(10);
        MyAdView banner = (MyAdView) main.adContainer.getChildAt(0);
        String page = shadowOf(banner).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<title>MyTITLE</title>") && page.contains("b.png"));
        // The house banner stays GONE after loading its page until the page reports the title
        // MyTITLE.
        assertEquals(View.GONE, banner.getVisibility());
        // Robolectric's WebView renders nothing: its page title is the last loaded URL.
        shadowOf(banner).performSuccessfulPageLoadClientCallbacks();
        // The title "MyTITLE" makes the banner VISIBLE and advances BannerId from 3 to 4. Any
        // other title, "Other" here, hides it again.
        banner.loadUrl("MyTITLE");
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(4, prefs.getInt("BannerId", 0));
        banner.loadUrl("Other");
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void appOpenAdLoadsOnStartAndShowsOnTheNextStart() {
        AdRequest.fill = true;
        // The process lifecycle provider must be set up so that start and stop of the app reach
        // the app-open ad logic.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication(), MyApplication.instance);
        // Sending the app to the background and idling 2 s lets the ad load. The next start shows
        // it, and one idle dismisses it.
        controller.pause().stop();
        idle(2);
        controller.start();
        assertTrue(AppOpenAdManager.isShowing);
        idle(0);
        assertFalse(AppOpenAdManager.isShowing);
        controller.pause().stop().destroy();
        idle(2);
    }

    @Test
    public void updateDialogOffersTheStorePageUntilDeclinedForGood() {
        prefs.edit().putString("mainStr", "{\"update\":{\"link\":\"p_https://get.test/app\",\"title\":\"New\",\"message\":\"Update now\"}}").commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("https://get.test/app", shadowOf(main).getNextStartedActivity().getDataString());
        // Accepting the update also finishes the main activity.
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Declining stores showupdate as false. A third launch then shows the notifications dialog
        // in place of the update dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(prefs.getBoolean("showupdate", true));
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity2.class).setup();
        assertEquals(main.getString(R.string.notifications), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
