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

import com.v2ray.ang.R;

import java.util.ArrayList;

/**
 * Every row shows "Package N" with the same global icon. N is the 1-based position, so the entry
 * strings are never shown.
 */
public final class CountryItemAdapter extends ArrayAdapter<String> {
    public final Context context;

    public CountryItemAdapter(Context context, ArrayList arrayList) {
        super(context, R.layout.country_list_item2, arrayList);
        this.context = context;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Every call inflates a fresh row from country_list_item, even though the adapter was
        // built with country_list_item2, and the recycled view is ignored.
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.country_list_item, parent, false);
        TextView textView = inflate.findViewById(R.id.txtViewCountryName);
        ImageView imageView = inflate.findViewById(R.id.imgViewFlag);
        textView.setText("Package " + (position + 1));
        imageView.setImageResource(context.getResources().getIdentifier("drawable/global", null, context.getPackageName()));
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Highlights the row matching "selected". If "selected" is unset it falls back to
            // "selectedRandom", and to -1 (no row) when neither is set.
            if (defaultSharedPreferences.getInt("selected", defaultSharedPreferences.getInt("selectedRandom", -1)) == position) {
                inflate.setBackgroundColor(Color.parseColor("#ebebeb"));
            }
        } catch (Exception unused) {
        }
        return inflate;
    }
}
