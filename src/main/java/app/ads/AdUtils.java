/*
 * Chooses between two interstitial sources by AdManager's show counter, shows house ads from the
 * myInterstitial table as dialogs, and opens links. showFallbackAd reads one row per call in
 * rotation. It builds a market link from the row's pn column, and the row's OK button passes that
 * link to openLink. When no app takes the link, openLink shows a dialog with the same title and
 * text instead. fallbackIndex is the only state kept between calls.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Helpers for the interstitial choice, the house fallback ad and links.
 */
public final class AdUtils {
    /** The myInterstitial row the next fallback ad shows. */
    public static int fallbackIndex = 0;

    /** True on every other showInterstitial call. */
    public static boolean useSecondaryInterstitial(Context context) {
        // Reads the counter as it stands: counts 0, 1, 2 and 3 give false, true, false and true.
        return AdManager.showCount % 2 == 1;
    }

    /** Shows the next myInterstitial row as a dialog; nothing when the table is empty. */
    public static void showFallbackAd(final Activity activity) {
        SQLiteDatabase db = new AdsDatabaseHelper(activity).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT pn, title, content, btnOK, btnCancel FROM myInterstitial", null);
        try {
            if (cursor.getCount() == 0) {
                return;
            }
            // The post-increment and modulo wrap the rotation: with 3 rows, fallbackIndex 0, 1, 2
            // and 3 picks rows 0, 1, 2 and 0. The empty check above keeps the modulo from dividing
            // by zero.
            cursor.moveToPosition(fallbackIndex++ % cursor.getCount());
            final String url = "market://details?id=" + cursor.getString(0);
            final String title = cursor.getString(1);
            final String content = cursor.getString(2);
            new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
                    .setPositiveButton(cursor.getString(3), new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            openLink(activity, url, title, content);
                        }
                    })
                    .setNegativeButton(cursor.getString(4), new DismissClickListener())
                    .show();
        } finally {
            // This runs on every exit, including the early return for an empty table. All row
            // values are read into locals or button labels before this point, so the click
            // listener never touches the closed cursor.
            cursor.close();
            db.close();
        }
    }

    /** Opens url; where no app can open it, shows title and message instead. */
    public static void openLink(Activity activity, String url, String title, String message) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DismissClickListener()).show();
        }
    }
}
