package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duangs.signalv.SignalView;
import com.v2ray.ang.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Each row shows a country name, an optional city, a flag and a signal level. The three lists are
 * read by the same position, so cities and signalLevels must be at least as long as countryCodes.
 */
public final class SignalCountryAdapter extends ArrayAdapter<String> {
    public final Context context;
    public final ArrayList<String> cities;
    public final ArrayList<String> countryCodes;
    public final ArrayList<String> signalLevels;
    public final boolean tab1;

    public SignalCountryAdapter(FragmentActivity activity, ArrayList<String> countryCodes, ArrayList<String> cities, ArrayList<String> signalLevels, boolean tab1) {
        super(activity, R.layout.country_list_item, countryCodes);
        this.context = activity;
        this.countryCodes = countryCodes;
        this.cities = cities;
        this.signalLevels = signalLevels;
        this.tab1 = tab1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.country_list_item, parent, false);
        TextView textView = inflate.findViewById(R.id.txtViewCountryName);
        ImageView imageView = inflate.findViewById(R.id.imgViewFlag);
        try {
            String text = this.cities.get(position).trim();
            // A blank city shows only the country name. Otherwise the row reads "Country - city";
            // for example code "de" with city "berlin" shows "Germany - berlin" in an English
            // locale.
            if (text.equals("")) {
                text = new Locale("", countryCodes.get(position)).getDisplayCountry().trim();
            } else {
                text = new Locale("", countryCodes.get(position)).getDisplayCountry().trim() + " - " + text;
            }
            textView.setText(text);
        } catch (Exception unused) {
            textView.setText(new Locale("", countryCodes.get(position)).getDisplayCountry().trim());
        }
        // The flag drawable is looked up by the trimmed, lower-cased country code.
        imageView.setImageResource(context.getResources().getIdentifier("drawable/" + countryCodes.get(position).trim().toLowerCase(), null, context.getPackageName()));
        SignalView signalView = inflate.findViewById(R.id.signal);
        // The signal entry must parse as an integer. This parse is not caught, so a non-numeric
        // value aborts the row. Level 0 is also drawn as disconnected.
        int signalLevel = Integer.parseInt(this.signalLevels.get(position).trim());
        signalView.setSignalLevel(signalLevel);
        if (signalLevel == 0) {
            signalView.setConnected(false);
        }
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            int selected = defaultSharedPreferences.getInt("selected", 0);
            int tab1Count = defaultSharedPreferences.getInt("tab1_count", 0);
            // "selected" is one index shared by both tabs. Values below tab1_count belong to the
            // tab1 list at the same position; values above map to the other list at selected -
            // tab1_count. For example, tab1_count 5 and selected 7 highlight row 2 of the second
            // list.
            if (selected >= tab1Count) {
                if (selected - tab1Count == position && !tab1) {
                    inflate.setBackgroundColor(Color.parseColor("#dbdbdb"));
                }
            } else if (selected == position && tab1) {
                inflate.setBackgroundColor(Color.parseColor("#dbdbdb"));
            }
        } catch (Exception ignored) {
        }
        return inflate;
    }
}
