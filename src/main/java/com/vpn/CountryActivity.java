/*
 * Hosts a two-page ViewPager whose first page is a ServerTabFragment and second a
 * ConfigTabFragment, with page titles taken from string resources.
 */
package com.vpn;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.v2ray.ang.R;

import app.ui.ConfigTabFragment;
import app.ui.ServerTabFragment;

/**
 * The server picker: servers in the first tab, configs in the second.
 */
public class CountryActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        // The title array also sets the page count. Adding a page means adding a title here and a
        // case in getItem.
        final CharSequence[] titles = {getString(R.string.servers), getString(R.string.configs)};
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public final Fragment getItem(int position) {
                // Any position other than 0 gives the config tab. FragmentPagerAdapter keeps
                // created fragments in the fragment manager and reuses them, so getItem is not
                // called again for a page that is already attached.
                return position == 0 ? new ServerTabFragment() : new ConfigTabFragment();
            }

            @Override
            public final int getCount() {
                return titles.length;
            }

            @Override
            public final CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
