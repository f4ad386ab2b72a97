/*
 * Covers the server list, which is kept in numbered preference keys (flagN, cityN, signalN, userN,
 * passN, linkN). tab1_count marks where the first tab ends and config_count gives the total.
 * Refresh fills these keys through ServerListLoader from the bundled entry, mainStr and
 * mainStrkey, then opens CountryActivity. The pickers read the same keys and write the clicked
 * index to selected.
 */
package com.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.duangs.signalv.SignalView;
import com.utils.AppHost;
import com.utils.MyApplication;
import com.v2ray.ang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.ads.ServerListLoader;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppHost.reset();
        prefs = AppHost.prefs();
    }

    /**
     * Builds one JSON server entry whose user, pass and link derive from the flag. For example,
     * entry("it", "rome") gives user "uit", pass "pit", link "lit" and signal 3.
     */
    private static String entry(String flag, String city) {
        return "{\"flag\":\"" + flag + "\",\"city\":\"" + city + "\",\"signal\":3,\"user\":\"u" + flag
                + "\",\"pass\":\"p" + flag + "\",\"link\":\"l" + flag + "\"}";
    }

    @Test
    public void refreshStoresBundledRemoteAndLanguageEntriesThenOpensThePicker() throws Exception {
        prefs.edit().putString("mainStr", "{\"servers\":[" + entry("fr", "paris") + "," + entry("it", "rome") + "]}")
                .putString("mainStrkey", "[" + entry("jp", "") + "," + entry("us", "") + "," + entry("ca", "") + "]").commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Refresh shows a progress dialog and works in the background, so the test polls until the
        // picker starts with request code 200.
        main.findViewById(R.id.refresh).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        assertTrue(AppHost.waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivityForResult()) != null, 20));
        assertEquals(CountryActivity.class.getName(), next[0].intent.getComponent().getClassName());
        assertEquals(200, next[0].requestCode);
        // servers.json ships one server, at index 0.
        assertEquals(3, prefs.getInt("tab1_count", 0));
        // The bundled entry plus two mainStr servers give tab1_count 3, and the three mainStrkey
        // entries bring config_count to 6. The order is bundled 0, fr 1, it 2, jp 3, us 4, ca 5.
        assertEquals(6, prefs.getInt("config_count", 0));
        assertEquals("de|Frankfurt|4|||de.example.com_@token_1194", stored(0));
        assertEquals("it|rome|3|uit|pit|lit", stored(2));
        assertEquals("jp||3|ujp|pjp|ljp", stored(3));
        assertEquals("ca||3|uca|pca|lca", stored(5));
    }

    /**
     * Joins the six keys of index i. Missing keys read as empty, so the bundled entry shows "||"
     * where user and pass would be.
     */
    private String stored(int i) {
        return String.join("|", prefs.getString("flag" + i, ""), prefs.getString("city" + i, ""), prefs.getString("signal" + i, ""),
                prefs.getString("user" + i, ""), prefs.getString("pass" + i, ""), prefs.getString("link" + i, ""));
    }

    @Test
    public void malformedRemoteServersStopTheLaterWrites() {
        // A truncated mainStr stops the writes after the bundled entry: flag0 is written,
        // tab1_count stays 7, and neither config_count nor any later entry is stored.
        prefs.edit().putString("mainStr", "{\"servers\":[").putString("mainStrkey", "[" + entry("jp", "") + "]")
                .putInt("tab1_count", 7).commit();
        new ServerListLoader(MyApplication.instance).syncCounts();
        assertEquals("de", prefs.getString("flag0", ""));
        assertEquals(7, prefs.getInt("tab1_count", 0));
        assertFalse(prefs.contains("config_count"));
        assertFalse(prefs.contains("flag1"));
    }

    /**
     * Takes flag and city in pairs and gives every entry signal "2". Integer division drops an
     * unpaired trailing argument.
     */
    private void storeEntries(String... flagsAndCities) {
        SharedPreferences.Editor edit = prefs.edit();
        for (int i = 0; i < flagsAndCities.length / 2; i++) {
            edit.putString("flag" + i, flagsAndCities[2 * i]).putString("city" + i, flagsAndCities[2 * i + 1]).putString("signal" + i, "2");
        }
        edit.commit();
    }

    @Test
    public void twoTabPickerShowsBothRangesAndStoresTheClickedEntry() {
        storeEntries("DE", "berlin", "fr", "", "jp", "tokyo");
        // tab1_count 2 puts entries 0 and 1 in the first tab, and config_count 3 leaves entry 2
        // alone in the second tab; selected points at entry 2.
        prefs.edit().putInt("tab1_count", 2).putInt("config_count", 3).putInt("selected", 2).commit();
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = controller.get();
        main.findViewById(R.id.server).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CountryActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(400, opened.requestCode);

        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Fragment> tabs = picker.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        ListView servers = tabs.get(0).getView().findViewById(R.id.listView);
        ListView configs = tabs.get(1).getView().findViewById(R.id.listView);
        assertEquals(2, servers.getAdapter().getCount());
        assertEquals(1, configs.getAdapter().getCount());
        View berlin = servers.getAdapter().getView(0, null, servers);
        // A row shows the country name, plus " - city" when the city is not empty, so "fr" with no
        // city shows only "France".
        assertEquals("Germany - berlin", ((TextView) berlin.findViewById(R.id.txtViewCountryName)).getText().toString());
        assertTrue(berlin.findViewById(R.id.signal) instanceof SignalView);
        assertEquals("France", ((TextView) servers.getAdapter().getView(1, null, servers).findViewById(R.id.txtViewCountryName)).getText().toString());
        // Entry 2 is the config tab's first row, and only there is it highlighted.
        assertTrue(configs.getAdapter().getView(0, null, configs).getBackground() instanceof ColorDrawable);
        assertEquals(null, berlin.getBackground());
        // The config tab scrolls one row past its selected entry.
        assertEquals(1, shadowOf(configs).getSmoothScrolledPosition());

        // Clicking position 1 of the first tab stores selected as 1 and finishes the picker.
        // Pausing and resuming the main screen refreshes its server label.
        servers.performItemClick(null, 1, 1);
        assertEquals(1, prefs.getInt("selected", -1));
        assertTrue(picker.isFinishing());
        controller.pause().resume();
        assertEquals("France", ((TextView) main.findViewById(R.id.server)).getText().toString());
    }

    @Test
    public void packagesListShowsEveryEntryAndStoresTheClickedOne() {
        // No entries are stored, yet the packages list still shows config_count rows, and selected
        // 1 picks the second row for highlighting.
        prefs.edit().putInt("config_count", 3).putInt("selected", 1).commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.packages).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CountryActivity2.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(600, opened.requestCode);

        CountryActivity2 packages = Robolectric.buildActivity(CountryActivity2.class, opened.intent).setup().get();
        ListView list = packages.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        // Row labels are numbered from one, so index 1 reads "Package 2".
        assertEquals("Package 2", ((TextView) second.findViewById(R.id.txtViewCountryName)).getText().toString());
        assertTrue(second.getBackground() instanceof ColorDrawable);
        assertEquals(null, list.getAdapter().getView(0, null, list).getBackground());
        // Clicking position 2 stores selected as 2 and finishes the list.
        list.performItemClick(null, 2, 2);
        assertEquals(2, prefs.getInt("selected", -1));
        assertTrue(packages.isFinishing());
    }
}
