/*
 * Builds the brands page: the title bar is padded below the status bar, one brand sub-list
 * fragment fills the content, and a request for the brand categories reveals the more button only
 * when some arrive.
 */
package com.drasavio.ui.homePage.fragment;

import android.os.Bundle;
import android.view.View;

import com.commonlib.base.BasePageFragment;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ScreenUtils;
import com.drasavio.R;
import com.drasavio.entity.home.BandGoodsEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

import java.util.ArrayList;

/**
 * The brands page: the grid of all brands, and once the brand categories arrive ("superBrandCate") a
 * button that opens the brand list with one tab per category. Source 0 (a main-page tab) hides the
 * back arrow.
 */
public class BandGoodsFragment extends BasePageFragment {

    public static BandGoodsFragment newInstance(int source) {
        BandGoodsFragment fragment = new BandGoodsFragment();
        Bundle args = new Bundle();
        args.putInt("SOURCE", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_band_goods;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.rl_title_bar).setPadding(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
        View back = view.findViewById(R.id.iv_back);
        // A missing arguments bundle counts as source 0; INVISIBLE rather than GONE keeps the
        // arrow's space in the title bar.
        back.setVisibility(getArguments() != null && getArguments().getInt("SOURCE") != 0 ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(v -> requireActivity().finish());
        getChildFragmentManager().beginTransaction().add(R.id.fl_content, BrandSubListFragment.newInstance("", "")).commit();
        View more = view.findViewById(R.id.tv_more);
        RequestManager.superBrandCate(new SimpleHttpCallback<BandGoodsEntity>(mContext) {
            @Override
            public void success(BandGoodsEntity entity) {
                // With a null or empty category list the more button keeps its layout visibility
                // and gets no click listener.
                if (entity.getCate_list() != null && !entity.getCate_list().isEmpty()) {
                    more.setVisibility(View.VISIBLE);
                    // Copies the categories into a fresh ArrayList for the brand list page.
                    more.setOnClickListener(v -> PageManager.openBrandList(mContext, new ArrayList<>(entity.getCate_list())));
                }
            }
        });
    }
}
