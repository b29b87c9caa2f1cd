package com.drasavio.ui.homePage.adapter;

import com.drasavio.entity.home.AdListEntity;

import java.util.List;

/**
 * The ad goods above the time-limited buys, three a row, as above the ranking.
 */
public class HeadTimeLimitGridAdapter extends CrazyBuyHeadAdapter {

    public HeadTimeLimitGridAdapter(List<AdListEntity.ListBean> list) {
        // Same cells and binding as the ad goods above the ranking.
        super(list);
    }
}
