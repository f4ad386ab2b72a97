/*
 * Dialog button handler that closes the dialog and then commits the showupdate flag as false in
 * the given preferences.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class UpdateDismissListener implements DialogInterface.OnClickListener {
    public final SharedPreferences preferences;

    public UpdateDismissListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        preferences.edit().putBoolean("showupdate", false).commit();
    }
}
