/*
 * Drives MainActivity2's connect button against a local HttpServer on a free port, which serves
 * one OpenVPN config line and records the request headers. setUp stores Base64 values for the keys
 * the download turns into headers, then starts the activity; tearDown stops the server. The tests
 * read OpenVpnApi's static fields (config, name, user, pass, state) to see what a connection was
 * started with.
 */
package com.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.utils.AppHost;
import com.v2ray.ang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.blinkt.openvpn.OpenVpnApi;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private HttpServer server;
    private String base;
    /**
     * The server's handler thread writes to this map while the test thread reads it. Names are
     * lowercased so lookups do not depend on header case.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private SharedPreferences prefs;
    private MainActivity2 main;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Port 0 lets the system pick a free port, and base is then built from the bound port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cfg", exchange -> {
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            byte[] body = "remote served.test 443".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/cfg";
        prefs = AppHost.prefs();
        for (String key : new String[]{"srv2", "hash2", "bke2", "mer2", "bke21", "met2"}) {
            // Each key holds Base64 of "<key>-value"; hash2, for example, later arrives decoded as
            // the vpn-lat header "hash2-value".
            prefs.edit().putString(key, Base64.encodeToString((key + "-value").getBytes("UTF-8"), Base64.NO_WRAP)).commit();
        }
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Selects entry 2 with flag DE and its credentials, then clicks connect. Because the link is
     * resolved off the main thread, it polls with a limit of 20 until a config appears, then idles
     * the looper so UI updates land. The flag DE becomes the name "Germany".
     */
    private void connectTo(String link) throws Exception {
        prefs.edit().putInt("selected", 2).putString("link2", link).putString("flag2", "DE")
                .putString("user2", "ann").putString("pass2", "secret").commit();
        main.findViewById(R.id.connect).performClick();
        assertTrue(AppHost.waitUntil(() -> OpenVpnApi.config != null, 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Germany|ann|secret", OpenVpnApi.name + "|" + OpenVpnApi.user + "|" + OpenVpnApi.pass);
        assertTrue(main.openVpnStarted);
    }

    @Test
    public void connectStartsEachKindOfLinkAndDisconnectStopsIt() throws Exception {
        // Text that is already a config, starting with "client", is used as it stands.
        connectTo("client\nremote plain.test 1194");
        assertEquals("client\nremote plain.test 1194", OpenVpnApi.config);
        assertEquals("CONNECTED", OpenVpnApi.state.getValue());
        assertTrue(OpenVpnApi.state.hasActiveObservers());
        assertEquals(main.getString(R.string.disconnect), ((android.widget.Button) main.findViewById(R.id.connect)).getText().toString());

        main.findViewById(R.id.connect).performClick();
        assertNull(OpenVpnApi.config);
        assertFalse(main.openVpnStarted || main.protocolConnected);

        // "built.test_@token_1195" is split into host and port around "_@token_", which yields the
        // line "remote built.test 1195".
        connectTo("built.test_@token_1195");
        assertTrue(OpenVpnApi.config.contains("\nremote built.test 1195\n"));
        assertEquals(main.getString(R.string.downloading), MainActivity2.statusText.getText().toString());
        main.disconnect();

        // A URL link downloads the config, and the downloaded text replaces link2. Headers are
        // vpn-lat from hash2, authorization from mer2 and user-agent okhttp/3.12.1.
        connectTo(base + "_@token2_2");
        assertEquals("remote served.test 443", OpenVpnApi.config);
        assertEquals("remote served.test 443", prefs.getString("link2", ""));
        assertEquals("hash2-value|mer2-value|okhttp/3.12.1", headers.get("vpn-lat") + "|" + headers.get("authorization") + "|" + headers.get("user-agent"));
        main.disconnect();

        // An empty port after the token still leads to the download.
        connectTo(base + "_@token3_");
        assertEquals("remote served.test 443", OpenVpnApi.config);
    }

    @Test
    public void aFailedDownloadKeepsTheStoredLinkAndStartsNothing() {
        // Stopping the server first makes the download fail. The runnable is run directly on the
        // test thread.
        server.stop(0);
        String link = base + "_@token2_2";
        prefs.edit().putString("link2", link).commit();
        new app.ui.VpnPreparedRunnable(main, link, prefs, "DE", "ann", "secret").run();
        assertEquals(link, prefs.getString("link2", ""));
        assertNull(OpenVpnApi.config);
    }

    @Test
    public void anEmptyLinkResetsInsteadOfStarting() {
        // With openVpnStarted set and no link stored, a click resets the state and shows
        // "disconnected" instead of connecting.
        main.openVpnStarted = true;
        main.findViewById(R.id.connect).performClick();
        assertNull(OpenVpnApi.config);
        assertFalse(main.openVpnStarted);
        assertEquals(main.getString(R.string.disconnected), MainActivity2.statusText.getText().toString());
    }

    @Test
    public void altModeSwitchesFromOpenVpnToTheProtocolAndReconnects() throws Exception {
        // An empty mainStrkey array enables the protocol picker. Item 0 sets protocolType to 1,
        // and item 1 sets it back to 0.
        prefs.edit().putString("mainStrkey", "[]").commit();
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.protocol).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, prefs.getInt("protocolType", 0));
        connectTo(base);

        main.findViewById(R.id.protocol).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(0, prefs.getInt("protocolType", 1));
        // Switching back to OpenVPN shows a progress dialog and reconnects, waiting up to 400 for
        // the protocol connection.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(AppHost.waitUntil(() -> main.protocolConnected, 400));
        assertEquals("remote served.test 443", prefs.getString("link2", ""));
        assertEquals("remote served.test 443", OpenVpnApi.config);
    }

    @Test
    public void theNotificationDialogAsksForThePermission() {
        // The notifications dialog is shown at start-up by setUp's launch. Its positive button
        // requests POST_NOTIFICATIONS with request code 100.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.notifications), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
