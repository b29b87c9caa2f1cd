/*
 * Shows a ranking as four swipeable tabs, each page a RankingDetailListFragment. newInstance
 * stores the rank type in the arguments, onCreate reads it back, and initData builds the pages and
 * attaches them to the pager and the tab strip.
 */
package com.drasavio.ui.zongdai;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.flyco.tablayout.RoundSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingListFragment extends BasePageFragment {


    @BindView(R.id.tl_ranking_list)
    RoundSlidingTabLayout tabLayout;
    @BindView(R.id.vp_ranking_list)
    ShipViewPager viewPager;
    int defaultHeight= 288;

    private int rankType;


    /**
     * Storing the rank type in the arguments bundle under "param1" lets it survive when the system
     * re-creates the fragment.
     */
    public static RankingListFragment newInstance(int rankType) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments rankType stays 0, and that 0 is then passed to every page.
        if (getArguments() != null) {
            rankType = getArguments().getInt("param1");
        }
    }


    @Override
    protected void initView(View view) {
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        List<String> list = new ArrayList<>();
        ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

        list.add("今日");
        list.add("昨日");
        list.add("本月");
        list.add("上月");
        // Titles and pages are parallel by index, so the tab at position i shows the page built
        // with the i-th code: 今日 gets 1, 昨日 gets 2, 本月 gets 5 and 上月 gets 6. A new tab needs an
        // entry in both lists, in the same order.
        mFragments.add(RankingDetailListFragment.newInstance(rankType, 1));
        mFragments.add(RankingDetailListFragment.newInstance(rankType, 2));
        mFragments.add(RankingDetailListFragment.newInstance(rankType, 5));
        mFragments.add(RankingDetailListFragment.newInstance(rankType, 6));

        String tabTitle[] = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            tabTitle[i] = list.get(i);
        }

        tabLayout.a("#D3E6FF", "#D3E6FF");
        tabLayout.setTabBgUnSelect(R.drawable.shape_round_grey_stoke);

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, tabTitle));
        tabLayout.a(viewPager, tabTitle);
        // Opens on the first tab, 今日.
        tabLayout.setCurrentTab(0);


        WQPluginUtil.invoke();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_list;
    }

    @Override
    protected void lazyLoad() {

    }


}
