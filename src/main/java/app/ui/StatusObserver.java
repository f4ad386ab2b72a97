package app.ui;

import androidx.lifecycle.Observer;

import com.vpn.MainActivity2;

/**
 * Each value is cast to String, so a non-String value throws even though it is then ignored.
 */
public final class StatusObserver implements Observer {
    public final MainActivity2 activity;

    public StatusObserver(MainActivity2 activity2) {
        this.activity = activity2;
    }

    // Status updates are accepted but not acted upon.
    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
    }
}
