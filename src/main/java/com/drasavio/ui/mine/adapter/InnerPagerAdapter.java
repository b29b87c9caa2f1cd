package com.drasavio.ui.mine.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.commonlib.base.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a page's inner tabs, with their titles.
 */
public class InnerPagerAdapter extends BaseFragmentPagerAdapter {

    public InnerPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Pages and titles go to the base adapter as given.
        super(fm, fragments, titles);
    }
}
