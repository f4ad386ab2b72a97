package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.utils.MyApplication;
import com.utils.MySetting2;

/**
 * Shows a non-cancelable progress dialog while settings load, then tells the main activity they
 * are loaded. The dialog counts up in steps of 10, one step per second.
 */
public final class SettingsLoadTask extends AsyncTask<String, Integer, String> {
    public final Context context;
    public ProgressDialog dialog;

    public SettingsLoadTask(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        try {
            this.dialog = new ProgressDialog(this.context);
            this.dialog.setMessage("دریافت تنظیمات پروتکل...");
            this.dialog.setCancelable(false);
            this.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onProgressUpdate(Integer... numArr) {
        super.onProgressUpdate(numArr);
        this.dialog.setMessage("دریافت تنظیمات پروتکل..." + numArr[0] + "/100");
    }

    @Override
    public final String doInBackground(String... strArr) {
        // Loading runs once at the start. The ten-second countdown that follows is fixed and does
        // not depend on how long load() took.
        new MySetting2(this.context).load();
        int i = 0;
        while (i < 10) {
            try {
                Thread.sleep(1000);
            } catch (Exception unused) {
            }
            i++;
            // Publishes i * 10, so the dialog reads 10/100 after the first second and 100/100
            // after the tenth.
            publishProgress(i * 10);
        }
        return "";
    }

    @Override
    public final void onPostExecute(String str) {
        super.onPostExecute(str);
        // If the dialog was never created, the exception is swallowed and onSettingsLoaded is not
        // called.
        try {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            MyApplication.mainActivity.onSettingsLoaded();
        } catch (Exception unused) {
        }
    }
}
