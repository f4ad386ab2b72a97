package app.ui;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.vpn.MainActivity2;

/**
 * Dialog button handler that requests POST_NOTIFICATIONS. The result reaches the activity with
 * request code 100.
 */
public final class NotificationPermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity2 activity;

    public NotificationPermissionListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
    }
}
