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

    public SignalCountryAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, boolean z) {
        super(fragmentActivity, R.layout.country_list_item, arrayList);
        this.context = fragmentActivity;
        this.countryCodes = arrayList;
        this.cities = arrayList2;
        this.signalLevels = arrayList3;
        this.tab1 = z;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        String str;
        ArrayList<String> arrayList = this.countryCodes;
        Context context2 = this.context;
        View inflate = ((LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.country_list_item, parent, false);
        TextView textView = (TextView) inflate.findViewById(R.id.txtViewCountryName);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imgViewFlag);
        try {
            String trim = this.cities.get(position).trim();
            // A blank city shows only the country name. Otherwise the row reads "Country - city";
            // for example code "de" with city "berlin" shows "Germany - berlin" in an English
            // locale.
            if (trim.equals("")) {
                str = arrayList.get(position);
                trim = new Locale("", str).getDisplayCountry().trim().trim();
            } else {
                str = arrayList.get(position);
                trim = new Locale("", str).getDisplayCountry().trim().trim() + " - " + trim;
            }
            textView.setText(trim);
        } catch (Exception unused) {
            String str2 = arrayList.get(position);
            textView.setText(new Locale("", str2).getDisplayCountry().trim().trim());
        }
        // The flag drawable is looked up by the trimmed, lower-cased country code.
        imageView.setImageResource(context2.getResources().getIdentifier("drawable/" + arrayList.get(position).trim().toLowerCase(), (String) null, context2.getPackageName()));
        SignalView signalView = (SignalView) inflate.findViewById(R.id.signal);
        // The signal entry must parse as an integer. This parse is not caught, so a non-numeric
        // value aborts the row. Level 0 is also drawn as disconnected.
        int parseInt = Integer.parseInt(this.signalLevels.get(position).trim());
        signalView.setSignalLevel(parseInt);
        if (parseInt == 0) {
            signalView.setConnected(false);
        }
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            int i = defaultSharedPreferences.getInt("selected", 0);
            int i2 = defaultSharedPreferences.getInt("tab1_count", 0);
            boolean z = this.tab1;
            // "selected" is one index shared by both tabs. Values below tab1_count belong to the
            // tab1 list at the same position; values above map to the other list at selected -
            // tab1_count. For example, tab1_count 5 and selected 7 highlight row 2 of the second
            // list.
            if (i >= i2) {
                if (i - i2 == position && !z) {
                    inflate.setBackgroundColor(Color.parseColor("#dbdbdb"));
                }
            } else if (i == position && z) {
                inflate.setBackgroundColor(Color.parseColor("#dbdbdb"));
            }
        } catch (Exception unused2) {
        }
        return inflate;
    }
}
