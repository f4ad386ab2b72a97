/*
 * Reads the "selected" index and shows that entry's country name, derived from its flag code by
 * MainActivity2.getCountryName, together with its city. With nothing stored, both views get empty
 * text.
 */
package com.vpn;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.v2ray.ang.R;

/**
 * Shows the country and city of the selected server.
 */
public class ResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int selected = preferences.getInt("selected", 0);
        ((TextView) findViewById(R.id.country)).setText(MainActivity2.getCountryName(preferences.getString("flag" + selected, "")));
        ((TextView) findViewById(R.id.city)).setText(preferences.getString("city" + selected, ""));
    }
}
