/*
 * Takes the "servers" array out of the JSON object in the "mainStr" preference and stores it
 * through LocalServerCounter.store from the given start index. A missing preference parses as an
 * empty object. A missing or non-array "servers" key stores nothing and returns 0.
 */
package app.ads;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The servers of the remote "mainStr" settings.
 */
public final class ServerRepository {
    public final Context context;

    public ServerRepository(Context context) {
        this.context = context;
    }

    /** Stores the servers from index start on and returns how many. A malformed mainStr throws. */
    public final int load(int start) throws JSONException {
        String mainStr = PreferenceManager.getDefaultSharedPreferences(context).getString("mainStr", "{}");
        JSONArray servers = new JSONObject(mainStr).optJSONArray("servers");
        return servers == null ? 0 : LocalServerCounter.store(context, servers, start);
    }
}
