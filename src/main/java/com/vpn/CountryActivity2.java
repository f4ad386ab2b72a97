/*
 * Lists the stored entries by their link key names, one row per index from 0 up to the
 * "config_count" preference. Tapping a row saves its position as "selected" and closes the screen.
 */
package com.vpn;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.v2ray.ang.R;

import java.util.ArrayList;

import app.ui.CountryItemAdapter;

/**
 * The packages list: every stored entry, 0 to config_count - 1, as a "Package N" row.
 */
public class CountryActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab);
        ArrayList<String> entries = new ArrayList<>();
        int count = PreferenceManager.getDefaultSharedPreferences(this).getInt("config_count", 0);
        for (int i = 0; i < count; i++) {
            // The adapter receives key names, not values: with config_count 3 it gets link0, link1
            // and link2.
            entries.add("link" + i);
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new CountryItemAdapter(this, entries));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list position equals the entry index because rows were added in index order.
                // commit writes before finish, so the screen resumed next reads the new selection.
                PreferenceManager.getDefaultSharedPreferences(CountryActivity2.this).edit().putInt("selected", position).commit();
                finish();
            }
        });
    }
}
