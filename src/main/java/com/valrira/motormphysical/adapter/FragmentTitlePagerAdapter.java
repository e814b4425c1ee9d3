/*
 * Serves a fixed list of fragments to a pager, using the title at the same index as each page's
 * tab label. Both lists are kept by reference, so titles needs at least as many entries as
 * fragments.
 */
package com.valrira.motormphysical.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // The fragments of a new load are not taken for the old ones.
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter names its cached fragments by item id, so an identity-based id ties
        // each page to its fragment object rather than to its index.
        return System.identityHashCode(fragments.get(position));
    }
}
