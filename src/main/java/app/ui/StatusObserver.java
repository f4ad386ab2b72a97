package app.ui;

import androidx.lifecycle.Observer;

import com.vpn.MainActivity2;

/**
 * Receives the VPN state as text.
 */
public final class StatusObserver implements Observer<String> {
    public final MainActivity2 activity;

    public StatusObserver(MainActivity2 activity2) {
        this.activity = activity2;
    }

    // Status updates are accepted but not acted upon.
    @Override
    public final void onChanged(String state) {
    }
}
