package com.commonlib.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** Each fragment's own id, so that an adapter set in place of another shows its new fragments. */
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter reuses a fragment it already holds under the same id.
        // Position-based ids would therefore keep showing the old set.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, or fewer titles than pages, the extra pages get no title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
