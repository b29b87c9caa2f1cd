/*
 * Hosts three ranking tabs under a collapsing header. initView sizes the header so its content
 * sits below the status bar, then binds three tab titles and three fragments to the view pager.
 * Tab position i shows RankingListFragment.newInstance(i), so the titles and the indices 0, 1, 2
 * must stay in the same order.
 */
package com.drasavio.ui.zongdai;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.statusBar.StatusBarUtil;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/android/RankingListPage")
public class RankingListActivity extends BaseActivity {
    int defaultSize = 288;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ShipViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top_root)
    RelativeLayout rlTopRoot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initView() {
        setStatusBar(4);

        // Setting the collapsing toolbar's minimum height to the status bar height makes
        // collapsing stop once a strip of that height remains.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        collapsingToolbarLayout.setMinimumHeight(statusBarHeight);
        ViewGroup.LayoutParams params = rlTopRoot.getLayoutParams();
        // The header height is 128dp plus the status bar height. For example, at density 3 that is
        // 384px, and a 72px status bar makes it 456px; the top 72px becomes padding, so the
        // content starts below the status bar.
        int height = CommonUtils.dp2px(mContext, 128f);

        height += statusBarHeight;
        // The cast assumes rlTopRoot sits directly in a CollapsingToolbarLayout; other parent
        // params would throw ClassCastException.
        CollapsingToolbarLayout.LayoutParams linearParams = (CollapsingToolbarLayout.LayoutParams) params;
        linearParams.height = height;

        rlTopRoot.setLayoutParams(linearParams);
        rlTopRoot.setPadding(0, statusBarHeight, 0, 0);

        List<String> categoryList = new ArrayList<>();
        final ArrayList<Fragment> fragments = new ArrayList<>();

        categoryList.add("邀请排行");
        categoryList.add("佣金排行");
        categoryList.add("出单排行");

        fragments.add(RankingListFragment.newInstance(0));
        fragments.add(RankingListFragment.newInstance(1));
        fragments.add(RankingListFragment.newInstance(2));

        // The titles are copied into an array because setViewPager takes a String array alongside
        // the fragment list.
        String[] strings = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            strings[i] = categoryList.get(i);
        }
        tabLayout.setViewPager(viewPager, strings, this, fragments);
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    /**
     * Tapping the back icon only finishes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
