/*
 * Applies stored remote settings in two independent steps. First it rewrites the myBanner and
 * myInterstitial tables from the "banners" and "interstitials" arrays of the "mainStr" JSON. Then,
 * if the selected entry's link is an http or https URL, it downloads that config and stores the
 * text in place of the link. A JSON error skips only the table step, and a download error leaves
 * the link as it was. The download blocks, and SplashActivity calls load from a background thread.
 */
package com.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.ads.AdsDatabaseHelper;
import app.ads.ConfigFetcher;
import app.ads.LocalServerCounter;

/**
 * Applies the stored settings: the house ads of "mainStr" and the selected entry's config.
 */
public final class MySetting2 {
    private static final String[] BANNER_COLUMNS = {"id", "pn", "imgUrl", "pn_", "pn_check"};
    private static final String[] INTERSTITIAL_COLUMNS = {"id", "pn", "imgUrl", "pn_", "pn_check", "title", "content", "btnOK", "btnCancel"};
    public final Context context;

    public MySetting2(Context context) {
        this.context = context;
    }

    public final void load() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            JSONObject mainStr = new JSONObject(defaultSharedPreferences.getString("mainStr", "{}"));
            SQLiteDatabase db = new AdsDatabaseHelper(context).getWritableDatabase();
            replaceRows(db, "myBanner", BANNER_COLUMNS, mainStr.optJSONArray("banners"));
            replaceRows(db, "myInterstitial", INTERSTITIAL_COLUMNS, mainStr.optJSONArray("interstitials"));
            db.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An http(s) link names where the selected entry's config is downloaded from.
        int selected = defaultSharedPreferences.getInt("selected", 0);
        String link = defaultSharedPreferences.getString("link" + selected, "");
        if (link.startsWith("http://") || link.startsWith("https://")) {
            try {
                // After a successful fetch the link key holds the config text itself. The next
                // load no longer sees a URL there, so it does not download again.
                new LocalServerCounter(context).save(selected, ConfigFetcher.fetchConfig(link));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** A missing array leaves the table as it is. */
    private static void replaceRows(SQLiteDatabase db, String table, String[] columns, JSONArray rows) throws JSONException {
        if (rows == null) {
            return;
        }
        // A present array replaces the whole table: with 3 rows stored and a 2-item array, the
        // table ends with those 2 rows, and an empty array empties it. Every column gets a string,
        // which is "" where the JSON item lacks that key.
        db.delete(table, null, null);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (String column : columns) {
                values.put(column, row.optString(column));
            }
            db.insert(table, null, values);
        }
    }
}
