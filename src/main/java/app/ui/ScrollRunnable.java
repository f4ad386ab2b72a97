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

    public ScrollRunnable(SharedPreferences preferences, ListView listView) {
        this.preferences = preferences;
        this.listView = listView;
    }

    @Override
    public final void run() {
        try {
            int selected = preferences.getInt("selected", 0);
            if (selected < preferences.getInt("tab1_count", 0)) {
                this.listView.smoothScrollToPosition(selected);
            }
        } catch (Exception unused) {
        }
    }
}
