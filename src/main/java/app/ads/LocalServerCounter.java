/*
 * Loads bundled servers from the servers.json asset and defines the storage layout every list
 * shares: each entry becomes six string preferences, keyed by field name plus index. store is the
 * single writer, also used by ServerRepository and ConfigCounter. Each caller passes a start
 * index, so sets can sit one after another. save later replaces one entry's link, and readText
 * turns any stream into UTF-8 text.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The servers bundled in the asset servers.json, and the shared storage of entries: entry i is
 * kept as the keys "flag" + i, "city" + i, "signal" + i, "user" + i, "pass" + i and "link" + i.
 */
public final class LocalServerCounter {
    /**
     * A field missing from a JSON entry is stored as an empty string, because optString returns ""
     * for it.
     */
    private static final String[] FIELDS = {"flag", "city", "signal", "user", "pass", "link"};
    public final Context context;

    public LocalServerCounter(Context context) {
        this.context = context;
    }

    /** Stores the bundled servers from index 0 and returns how many there are. */
    public final int count() throws IOException, JSONException {
        try (InputStream in = context.getAssets().open("servers.json")) {
            return store(context, new JSONArray(readText(in)), 0);
        }
    }

    /** Stores text as the link of the entry at index. */
    public final void save(int index, String text) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("link" + index, text).commit();
    }

    /** Stores the entries of array from index start on and returns how many it stored. */
    public static int store(Context context, JSONArray array, int start) throws JSONException {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // With start 5 and a three-item array, the keys written run from flag5 to link5 through
        // flag7 to link7. Keys beyond the array's last index are left as they were.
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            for (String field : FIELDS) {
                edit.putString(field + (start + i), entry.optString(field));
            }
        }
        // commit writes synchronously, so the keys are readable as soon as store returns. A
        // non-object array item throws before this line, so nothing from that call is stored.
        edit.commit();
        return array.length();
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 only at end of stream. Each pass copies just the n bytes actually read,
        // so a short final read adds no stale buffer bytes.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
