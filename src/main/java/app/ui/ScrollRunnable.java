package app.ui;

import android.content.SharedPreferences;
import android.widget.ListView;

/**
 * Scrolls the first-tab list to the selected entry, but only when "selected" is below tab1_count,
 * i.e. the entry belongs to this tab.
 */
public final class ScrollRunnable implements Runnable {
    public final ListView listView;
    public final SharedPreferences preferences;

    public ScrollRunnable(SharedPreferences sharedPreferences, ListView listView2) {
        this.preferences = sharedPreferences;
        this.listView = listView2;
    }

    @Override
    public final void run() {
        SharedPreferences sharedPreferences = this.preferences;
        try {
            int i = sharedPreferences.getInt("selected", 0);
            if (i < sharedPreferences.getInt("tab1_count", 0)) {
                this.listView.smoothScrollToPosition(i);
            }
        } catch (Exception unused) {
        }
    }
}
