package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.v2ray.ang.R;

import java.util.ArrayList;

/**
 * The second tab lists stored entries from tab1_count up to config_count - 1. If config_count is
 * not above tab1_count, the list is empty.
 */
public class ConfigTabFragment extends Fragment {
    /**
     * Read in onCreateView and used later by the click and scroll callbacks to convert between row
     * and shared index.
     */
    public int tabCount;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_tab, viewGroup, false);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ArrayList<String> countryCodes = new ArrayList<>();
        ArrayList<String> cities = new ArrayList<>();
        ArrayList<String> signalLevels = new ArrayList<>();
        this.tabCount = defaultSharedPreferences.getInt("tab1_count", 0);
        int configCount = defaultSharedPreferences.getInt("config_count", 0);
        for (int i = this.tabCount; i < configCount; i++) {
            countryCodes.add(defaultSharedPreferences.getString("flag" + i, "hk").toLowerCase());
            cities.add(defaultSharedPreferences.getString("city" + i, "hk").toLowerCase());
            signalLevels.add(defaultSharedPreferences.getString("signal" + i, "0").toLowerCase());
        }
        ListView listView = inflate.findViewById(R.id.listView);
        listView.setAdapter(new SignalCountryAdapter(getActivity(), countryCodes, cities, signalLevels, false));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Adds tabCount to turn the row into the shared index. For example, tab1_count 5
                // and row 2 store 7.
                defaultSharedPreferences.edit().putInt("selected", i + tabCount).commit();
                getActivity().finish();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    int selected = defaultSharedPreferences.getInt("selected", 0);
                    // Only scrolls when the selection belongs to this tab.
                    if (selected >= tabCount) {
                        // Scrolls one row past the selected one. For example, selected 7 with
                        // tab1_count 5 scrolls to position 3.
                        listView.smoothScrollToPosition((selected - tabCount) + 1);
                    }
                } catch (Exception unused) {
                }
            }
        }, 100);
        return inflate;
    }
}
