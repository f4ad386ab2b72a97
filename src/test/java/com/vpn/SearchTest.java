/*
 * Follows the find-server flow: MainActivity2's find button starts MidActivity, MidActivity shows
 * the found server, and its action opens ResultActivity with the stored country and city.
 */
package com.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.utils.AppHost;
import com.v2ray.ang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void findServerSearchesThenShowsTheSelectedServer() {
        // Entry 1 has the flag code "fr", which ResultActivity later shows as "France", and the
        // city Lyon.
        AppHost.prefs().edit().putInt("selected", 1).putString("flag1", "fr").putString("city1", "Lyon").commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.find).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        // The intent MainActivity2 started is handed to MidActivity, just as a real start would
        // pass it.
        MidActivity mid = Robolectric.buildActivity(MidActivity.class, search).setup().get();
        assertEquals(mid, MidActivity.instance);
        // The interstitial's load has ended (no fill), so the first tick shows the found server.
        assertEquals(View.VISIBLE, mid.actionView.getVisibility());
        assertEquals(mid.getString(R.string.found_server), mid.statusText.getText().toString());

        // Clicking the action starts ResultActivity and finishes MidActivity; that started intent
        // is then used to build the result screen.
        mid.actionView.performClick();
        Intent result = shadowOf(mid).getNextStartedActivity();
        assertTrue(mid.isFinishing());
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("France", ((TextView) shown.findViewById(R.id.country)).getText().toString());
        assertEquals("Lyon", ((TextView) shown.findViewById(R.id.city)).getText().toString());
    }
}
