/*
 * Parses the JSON array kept under the "mainStrkey" preference and writes its entries into the
 * shared indexed entry keys through LocalServerCounter.store. It starts at a caller-given index,
 * so these entries can follow others. A missing preference parses as an empty array and stores
 * nothing.
 */
package app.ads;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The configs of the second tab: the remote "mainStrkey" settings for the device's language.
 */
public final class ConfigCounter {
    public final Context context;

    public ConfigCounter(Context context) {
        this.context = context;
    }

    /** Stores the configs from index start on and returns how many. A malformed value throws. */
    public final int load(int start) throws JSONException {
        String mainStrkey = PreferenceManager.getDefaultSharedPreferences(context).getString("mainStrkey", "[]");
        return LocalServerCounter.store(context, new JSONArray(mainStrkey), start);
    }
}
