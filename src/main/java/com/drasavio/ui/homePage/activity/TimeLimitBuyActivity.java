package com.drasavio.ui.homePage.activity;

import com.commonlib.BaseActivity;
import com.drasavio.R;
import com.drasavio.ui.homePage.fragment.TimeLimitBuyListFragment;

/**
 * Hosts the time-limited buys (the route "TimeLimitBuyPage") in the brands page's frame, with a back
 * arrow (source 1); the fragment fetches the rounds itself.
 */
public class TimeLimitBuyActivity extends BaseActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The fragment is added only to an empty frame, so a recreated activity keeps its restored
        // fragment rather than adding a second.
        setStatusBar(4);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, TimeLimitBuyListFragment.newInstanceWithSource(1)).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        // The brands page's layout, which must provide the fl_content frame.
        return R.layout.activity_band_goods;
    }
}
