/*
 * Main screen that hands each user action to AdManager.showInterstitial as a numeric code. The
 * codes are 300 to connect, 400 to disconnect, 1200 for servers, 1300 for packages and 600 for the
 * protocol. Connection state lives in two flags, and either one true means connected. showState
 * turns them into the button and status text and is called after every change. The selected
 * entry's indexed keys are read on resume and when connecting. Creation also loads the
 * interstitial and a native ad, observes OpenVpnApi.state, asks for notifications and may offer an
 * update.
 */
package com.vpn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.utils.MyApplication;
import com.v2ray.ang.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.ads.AdManager;
import app.ads.DismissClickListener;
import app.ads.MarketLinkClickListener;
import app.ads.NativeAdListener;
import app.ads.ServerListLoader;
import app.ads.UpdateDismissListener;
import app.ui.NativeAdTimer;
import app.ui.NotificationPermissionListener;
import app.ui.SettingsLoadTask;
import app.ui.StatusObserver;

import de.blinkt.openvpn.OpenVpnApi;

/**
 * The main screen: connect and disconnect the selected entry, pick entries, and the ads.
 */
public class MainActivity2 extends ComponentActivity {
    /** Fixed in size, so the connect runnables may set it from their own threads. */
    public static TextView statusText;
    /**
     * The default shared preferences: the same store where LocalServerCounter writes the indexed
     * entries and CountryActivity2 writes "selected".
     */
    public SharedPreferences preferences;
    /**
     * disconnect and resetConnection clear both flags together.
     */
    public boolean protocolConnected = false;
    public boolean openVpnStarted = false;
    public ViewGroup adContainer;
    public Button connectButton;
    public Button serverButton;

    /** The display name of a country code, such as "Germany" for "de". */
    public static String getCountryName(String code) {
        // The name is in the device's default language: "Germany" on an English device,
        // "Deutschland" on a German one. An empty code gives an empty name.
        return new Locale("", code).getDisplayCountry();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mainActivity = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_main);
        statusText = findViewById(R.id.status);
        adContainer = findViewById(R.id.adContainer);
        connectButton = findViewById(R.id.connect);
        serverButton = findViewById(R.id.server);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The code reflects the state before the click: 400 when connected, 300 when not.
                // showState refreshes the labels at once, while the action itself runs through
                // AdManager.
                AdManager.showInterstitial(isConnected() ? 400 : 300);
                showState();
            }
        });
        serverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdManager.showInterstitial(1200);
            }
        });
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Refresh runs ServerListLoader directly, with no interstitial.
                new ServerListLoader(MainActivity2.this).execute();
            }
        });
        findViewById(R.id.packages).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AdManager.showInterstitial(1300);
            }
        });
        View protocol = findViewById(R.id.protocol);
        // Shown only in alt mode, when "mainStrkey" holds configs. Visibility is set once here, so
        // a change to that preference takes effect the next time this screen is created.
        protocol.setVisibility(MyApplication.isAltMode() ? View.VISIBLE : View.GONE);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                chooseProtocol();
            }
        });
        findViewById(R.id.find).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(MainActivity2.this, MidActivity.class));
            }
        });
        AdManager.loadInterstitial(this);
        new AdLoader.Builder(this, preferences.getString("ANative", "YOUR_NATIVE_AD_UNIT_ID"))
                .forNativeAd(new NativeAdListener()).build().loadAd(new AdRequest.Builder().build());
        new NativeAdTimer(this, 10000).start();
        // Observing with this activity as owner ties updates to its lifecycle. StatusObserver gets
        // changes only while the screen is started, and it is removed when the screen is
        // destroyed.
        OpenVpnApi.state.observe(this, new StatusObserver(this));
        askForNotifications();
        showUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a picker shows the new selection.
        int selected = preferences.getInt("selected", 0);
        String flag = preferences.getString("flag" + selected, "");
        String city = preferences.getString("city" + selected, "");
        // With flag "de" and city "Berlin", the button reads "Germany - Berlin" in English. An
        // empty flag leaves the previous text, and an empty city shows the country alone.
        if (!flag.isEmpty()) {
            serverButton.setText(city.isEmpty() ? getCountryName(flag) : getCountryName(flag) + " - " + city);
        }
        showState();
    }

    public final boolean isConnected() {
        return protocolConnected || openVpnStarted;
    }

    public final void showState() {
        boolean connected = isConnected();
        // Runs on resume and after every flag change, so the button label follows isConnected.
        connectButton.setText(connected ? R.string.disconnect : R.string.connect);
        // A connect runnable's own text stays while it works.
        if (!connected || !statusText.getText().toString().equals(getString(R.string.downloading))) {
            statusText.setText(connected ? R.string.connected : R.string.disconnected);
        }
    }

    /** OpenVPN or the protocol; choosing the protocol goes through the interstitial (600). */
    public final void chooseProtocol() {
        new AlertDialog.Builder(this).setTitle(R.string.protocol)
                .setItems(new CharSequence[]{"OpenVPN", getString(R.string.protocol)}, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            // OpenVPN is chosen at once by storing protocolType 1, with no ad. The
                            // other choice only hands code 600 to AdManager and stores nothing
                            // here.
                            preferences.edit().putInt("protocolType", 1).commit();
                        } else {
                            AdManager.showInterstitial(600);
                        }
                    }
                }).show();
    }

    public final void connectWithProtocol(int type) {
        // Only starts SettingsLoadTask. The connection itself is made in onSettingsLoaded, once
        // that task reports back.
        new SettingsLoadTask(this).execute();
    }

    /** Starts the selected entry once SettingsLoadTask has applied the settings. */
    public final void onSettingsLoaded() {
        int selected = preferences.getInt("selected", 0);
        try {
            // Passes the selected entry's link value, which is the config text once MySetting2 has
            // replaced a URL. It also passes the country name of the entry's flag and the entry's
            // user and pass keys; missing keys become empty strings.
            OpenVpnApi.startVpn(this, preferences.getString("link" + selected, ""),
                    getCountryName(preferences.getString("flag" + selected, "")),
                    preferences.getString("user" + selected, ""), preferences.getString("pass" + selected, ""));
            // Reached only when startVpn returns without throwing. On an exception the flags stay
            // as they were, and showState still runs so the screen matches them.
            protocolConnected = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showState();
    }

    public final void disconnect() {
        // stopVpn runs first, then both flags are cleared whichever kind of connection was active.
        OpenVpnApi.stopVpn();
        protocolConnected = false;
        openVpnStarted = false;
        showState();
    }

    public final void resetConnection() {
        // Clears the state the same way disconnect does, but without calling stopVpn.
        protocolConnected = false;
        openVpnStarted = false;
        showState();
    }

    /** Runs the connect action again, without an ad. */
    public final void reconnect() {
        // handleAction runs whatever code is stored, so action must be set first. 300 is the same
        // code the connect button sends when disconnected.
        AdManager.action = 300;
        AdManager.handleAction();
    }

    private void askForNotifications() {
        String permission = "android.permission.POST_NOTIFICATIONS";
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions skip
        // the dialog. NotificationPermissionListener handles the OK press.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this).setMessage(R.string.notifications)
                    .setPositiveButton(android.R.string.ok, new NotificationPermissionListener(this)).show();
        }
    }

    /** While mainStr has an "update" and it was not declined for good. */
    private void showUpdate() {
        try {
            JSONObject update = new JSONObject(preferences.getString("mainStr", "{}")).optJSONObject("update");
            // No dialog appears when mainStr has no "update" object or "showupdate" is false. The
            // never button's listener gets the preferences, while later only dismisses, so the
            // prompt returns the next time this screen is created.
            if (update == null || !preferences.getBoolean("showupdate", true)) {
                return;
            }
            String title = update.optString("title");
            String message = update.optString("message");
            new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                    .setPositiveButton(R.string.update, new MarketLinkClickListener(this, update.optString("link"), title, message))
                    .setNegativeButton(R.string.never, new UpdateDismissListener(preferences))
                    .setNeutralButton(R.string.later, new DismissClickListener()).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
