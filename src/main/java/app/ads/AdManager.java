/*
 * Shows an AdMob interstitial before a user action and runs that action directly whenever no ad
 * can be shown. showInterstitial stores the action code in the static field action, shows the
 * cached interstitialAd when the AType preference is 4 and an ad unit id is set, and otherwise
 * calls handleAction at once. handleAction dispatches on that code to connect, disconnect, reset
 * the protocol, open a country picker or leave MidActivity, then clears interstitialAd. All state
 * is static, so one pending action, one cached ad and one show counter are shared across the app.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.utils.MyApplication;
import com.vpn.CountryActivity;
import com.vpn.CountryActivity2;
import com.vpn.MainActivity2;
import com.vpn.MidActivity;
import com.vpn.ResultActivity;

import app.ui.VpnDecodeRunnable;
import app.ui.VpnPreparedRunnable;
import app.ui.VpnStartRunnable;

import de.blinkt.openvpn.OpenVpnApi;

public final class AdManager {

    /**
     * Cached ad; null means none is ready, and handleAction nulls it after every action, so
     * showInterstitial then runs actions directly until loadInterstitial caches another.
     */
    public static InterstitialAd interstitialAd;
    /**
     * False only while a request started by loadInterstitial is pending; both load callbacks set
     * it back to true.
     */
    public static boolean adReady = true;
    public static NativeAd nativeAd;
    /**
     * Counts showInterstitial calls that pass the adsDisabled check; the fallback ad is offered
     * when it is a multiple of NumInterstitial, e.g. with 4 at counts 0, 4 and 8.
     */
    public static int showCount = 0;
    /**
     * Set true only after interstitialAd.show returns without throwing; it decides whether the
     * fallback ad is needed.
     */
    public static boolean interstitialShown = false;
    /**
     * Action code read by handleAction: 300 connect, 400 disconnect, 600 reset the protocol to 0
     * and reconnect, 1200 and 1300 open country pickers, 230 move from MidActivity to
     * ResultActivity.
     */
    public static int action = 0;

    /**
     * Codes 300 to 1300 run through MyApplication.mainActivity inside one try, so any exception
     * there, including a null activity, silently skips the action. Code 230 runs outside that try
     * and can throw to the caller. Unknown codes only clear interstitialAd.
     */
    public static void handleAction() {
        try {
            if (action == 300) {
                MainActivity2 mainActivity2 = MyApplication.mainActivity;
                // Without protocol choice the OpenVPN path (type 1) is used
                int protocolType = 1;
                // Only in alt mode is the stored protocol read, and there it defaults to 0.
                if (MyApplication.isAltMode()) {
                    protocolType = mainActivity2.preferences.getInt("protocolType", 0);
                }
                // Any type other than 0 or 1 does nothing.
                if (protocolType == 0) {
                    mainActivity2.protocolConnected = false;
                    mainActivity2.connectWithProtocol(0);
                } else if (protocolType == 1) {
                    mainActivity2.openVpnStarted = true;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
                    // Server entries use keys suffixed with the selected index, e.g. selected 2
                    // reads user2, pass2, flag2 and link2; the flag defaults to mx and is
                    // lowercased before the country lookup.
                    int selected = defaultSharedPreferences.getInt("selected", 0);
                    String user = defaultSharedPreferences.getString("user" + selected, "");
                    String password = defaultSharedPreferences.getString("pass" + selected, "");
                    String flag = defaultSharedPreferences.getString("flag" + selected, "mx").toLowerCase();
                    String link = defaultSharedPreferences.getString("link" + selected, "");
                    // Each token marker hands the link to its own runnable on a new thread, while
                    // a plain link starts OpenVPN on this thread. Checks run in order, so the
                    // first matching marker wins.
                    if (!link.isEmpty()) {
                        if (link.contains("_@token_")) {
                            new Thread(new VpnStartRunnable(mainActivity2, link, flag, user, password)).start();
                        } else if (link.contains("_@token2_")) {
                            new Thread(new VpnPreparedRunnable(mainActivity2, link, defaultSharedPreferences, flag, user, password)).start();
                        } else if (link.contains("_@token3_")) {
                            new Thread(new VpnDecodeRunnable(mainActivity2, link, flag, user, password)).start();
                        } else {
                            OpenVpnApi.startVpn(MyApplication.mainActivity, link, MainActivity2.getCountryName(flag), user, password);
                        }
                    } else {
                        // An empty link means no server config is stored, so the connection state
                        // is reset instead.
                        mainActivity2.resetConnection();
                    }
                }
            } else if (action == 400) {
                MyApplication.mainActivity.disconnect();
            } else if (action == 600) {
                MainActivity2 mainActivity = MyApplication.mainActivity;
                // Read first: reset and disconnect clear it.
                boolean openVpnStarted = mainActivity.openVpnStarted;
                try {
                    mainActivity.resetConnection();
                    mainActivity.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // commit writes synchronously, so the value is stored before reconnect is called.
                mainActivity.preferences.edit().putInt("protocolType", 0).commit();
                if (openVpnStarted) {
                    mainActivity.reconnect();
                }
            } else if (action == 1200) {
                Intent intent = new Intent(MyApplication.mainActivity, CountryActivity.class);
                MyApplication.mainActivity.startActivityForResult(intent, 400);
            } else if (action == 1300) {
                Intent intent = new Intent(MyApplication.mainActivity, CountryActivity2.class);
                MyApplication.mainActivity.startActivityForResult(intent, 600);
            }
        } catch (Exception ignored) {
        }
        // Uses MidActivity.instance rather than the main activity and is not guarded by a try.
        if (action == 230) {
            Intent intent = new Intent(MidActivity.instance, ResultActivity.class);
            MidActivity.instance.startActivity(intent);
            MidActivity.instance.finish();
        }
        try {
            // Cleared after every action, including when no ad was shown.
            interstitialAd = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests an ad only when AType is 4 (the default), an ad unit id is configured and none is
     * cached. In every other case adReady ends as true. If load throws, the exception is swallowed
     * and adReady stays false.
     */
    public static void loadInterstitial(Context context) {
        adReady = true;
        try {
            int i = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance).getInt("AType", 4);
            String interstitialId = getInterstitialId();
            if (i == 4 && !interstitialId.equals("")) {
                if (interstitialAd == null) {
                    adReady = false;
                    InterstitialAd.load(context, interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public final void onAdLoaded(@NonNull InterstitialAd ad) {
                            adReady = true;
                            super.onAdLoaded(ad);
                            AdManager.interstitialAd = ad;
                            // The content callback is attached as soon as the ad arrives, before
                            // any show call can use it.
                            AdManager.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback());
                        }

                        @Override
                        public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            adReady = true;
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * When ads are disabled, the action is neither stored nor run. Otherwise it runs at once if no
     * ad can be shown or show throws. After a successful show it is left pending in action.
     */
    public static void showInterstitial(int action) {
        if (MyApplication.adsDisabled) {
            return;
        }
        interstitialShown = false;
        AdManager.action = action;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
        try {
            int i = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance).getInt("AType", 4);
            String interstitialId = getInterstitialId();
            if (i != 4 || interstitialId.equals("") || interstitialAd == null) {
                handleAction();
            } else {
                interstitialAd.show(MyApplication.mainActivity);
                interstitialShown = true;
            }
        } catch (Exception e) {
            handleAction();
        }
        try {
            // NumInterstitial defaults to 4. A stored 0 makes the modulo throw, and the catch then
            // skips both the fallback and the increment.
            int numInterstitial = defaultSharedPreferences.getInt("NumInterstitial", 4);
            if (!interstitialShown && showCount % numInterstitial == 0) {
                AdUtils.showFallbackAd(MyApplication.mainActivity);
            }
            showCount++;
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads AInterstitial, or AInterstitial2 in alt mode when AdUtils.useSecondaryInterstitial
     * agrees, trimmed of whitespace. Callers treat an empty result as no ad configured.
     */
    public static String getInterstitialId() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.instance);
        String string = defaultSharedPreferences.getString("AInterstitial", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        if (MyApplication.isAltMode() && AdUtils.useSecondaryInterstitial(MyApplication.instance)) {
            string = defaultSharedPreferences.getString("AInterstitial2", "YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        }
        return string.trim();
    }
}
