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
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        this.tabCount = defaultSharedPreferences.getInt("tab1_count", 0);
        int i = defaultSharedPreferences.getInt("config_count", 0);
        for (int i2 = this.tabCount; i2 < i; i2++) {
            arrayList.add(defaultSharedPreferences.getString("flag" + i2, "hk").toLowerCase());
            arrayList2.add(defaultSharedPreferences.getString("city" + i2, "hk").toLowerCase());
            arrayList3.add(defaultSharedPreferences.getString("signal" + i2, "0").toLowerCase());
        }
        ListView listView2 = (ListView) inflate.findViewById(R.id.listView);
        listView2.setAdapter(new SignalCountryAdapter(getActivity(), arrayList, arrayList2, arrayList3, false));
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                ConfigTabFragment configTabFragment = ConfigTabFragment.this;
                // Adds tabCount to turn the row into the shared index. For example, tab1_count 5
                // and row 2 store 7.
                edit.putInt("selected", i + configTabFragment.tabCount).commit();
                configTabFragment.getActivity().finish();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                SharedPreferences sharedPreferences = defaultSharedPreferences;
                try {
                    int i = sharedPreferences.getInt("selected", 0);
                    int i2 = ConfigTabFragment.this.tabCount;
                    // Only scrolls when the selection belongs to this tab.
                    if (i >= i2) {
                        // Scrolls one row past the selected one. For example, selected 7 with
                        // tab1_count 5 scrolls to position 3.
                        listView2.smoothScrollToPosition((i - i2) + 1);
                    }
                } catch (Exception unused) {
                }
            }
        }, 100);
        return inflate;
    }
}
