/*
 * Background task that refreshes stored server counts while a non-cancellable progress dialog
 * covers the main activity, then opens CountryActivity with request code 200. The counts come from
 * three sources chained so that each is given the running total of those before it. The dialog and
 * the launch use MyApplication.mainActivity, not the context passed in.
 */
package app.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.utils.MyApplication;
import com.vpn.CountryActivity;

public final class ServerListLoader extends AsyncTask {
    public final Context context;
    public ProgressDialog progressDialog;

    public ServerListLoader(Context context) {
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        syncCounts();
        return "";
    }

    public final void syncCounts() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            int listCount = new LocalServerCounter(context).count();
            // Each loader gets the running total and its result is added. For example, 3 local
            // plus 5 from the repository stores tab1_count 8, and 2 more configs store
            // config_count 10.
            int count2 = listCount + new ServerRepository(context).load(listCount);
            // A zero total is not written, so the previously stored count stays.
            if (count2 != 0) {
                defaultSharedPreferences.edit().putInt("tab1_count", count2).commit();
            }
            int total = count2 + new ConfigCounter(context).load(count2);
            if (total != 0) {
                defaultSharedPreferences.edit().putInt("config_count", total).commit();
            }
            if (total != 0) {
                defaultSharedPreferences.edit().putInt("config_count", total).commit();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs even when the sync failed, because syncCounts swallows its exceptions. A null
        // dialog or activity throws here and skips the launch.
        try {
            progressDialog.dismiss();
            Intent intent = new Intent(MyApplication.mainActivity, CountryActivity.class);
            MyApplication.mainActivity.startActivityForResult(intent, 200);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        try {
            progressDialog = new ProgressDialog(MyApplication.mainActivity);
            progressDialog.setMessage("Loading server list...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ignored) {
        }
    }
}
