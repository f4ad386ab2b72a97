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
 * The first tab lists stored entries 0 to tab1_count - 1. Missing keys default to flag "hk", city
 * "hk" and signal "0", so such a row reads as Hong Kong followed by " - hk".
 */
public class ServerTabFragment extends Fragment {
    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_tab, viewGroup, false);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ArrayList<String> countryCodes = new ArrayList<>();
        ArrayList<String> cities = new ArrayList<>();
        ArrayList<String> signalLevels = new ArrayList<>();
        int tab1Count = defaultSharedPreferences.getInt("tab1_count", 0);
        for (int i = 0; i < tab1Count; i++) {
            countryCodes.add(defaultSharedPreferences.getString("flag" + i, "hk").toLowerCase());
            cities.add(defaultSharedPreferences.getString("city" + i, "hk").toLowerCase());
            signalLevels.add(defaultSharedPreferences.getString("signal" + i, "0").toLowerCase());
        }
        ListView listView = inflate.findViewById(R.id.listView);
        listView.setAdapter(new SignalCountryAdapter(getActivity(), countryCodes, cities, signalLevels, true));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The row position is already the shared index, because this tab starts at 0.
                // commit() writes before finish(), so the next screen reads the new value.
                defaultSharedPreferences.edit().putInt("selected", i).commit();
                getActivity().finish();
            }
        });
        // Scrolls 100 ms later so the list has been laid out first.
        new Handler().postDelayed(new ScrollRunnable(defaultSharedPreferences, listView), 100);
        return inflate;
    }
}
