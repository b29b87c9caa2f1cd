/*
 * Shows one anchor's personal page. The title is set from the anchor_user_name extra, and a
 * two-tab pager lists that anchor's videos and lives, with both fragments built from the
 * anchor_user_id extra. Missing extras become empty strings. The view pager and the tab layout are
 * linked in both directions, so a swipe or a tab tap keeps them on the same index.
 */
package com.drasavio.ui.live;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.act.BaseLivePersonHomeActivity;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.ShipViewPager;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.live.fragment.LiveListFragment;
import com.drasavio.ui.live.fragment.LiveVideoListFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

@Route(path = "/android/LivePersonHomePage")
public class LivePersonHomeActivity extends BaseLivePersonHomeActivity {

    int barHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_person_home;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    String[] tabTitles;
    @BindView(R.id.bbsHomeTabType)
    CommonTabLayout bbsHomeTabType;
    @BindView(R.id.bbsHomeViewPager)
    ShipViewPager bbsHomeViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        setStatusBar(4);


        // Both extras go through nullToEmpty, so a missing id gives the fragments an empty string
        // rather than null.
        String anchorUserId = StringUtils.nullToEmpty(getIntent().getStringExtra("anchor_user_id"));
        String anchorUserName = StringUtils.nullToEmpty(getIntent().getStringExtra("anchor_user_name"));
        titleBar.setTitleWhiteTextStyle(true);
        titleBar.setFinishActivity(this);
        titleBar.setTitle(anchorUserName);//设置title名
        tabTitles = new String[]{"视频", "直播"};

        // The fragment order must match tabTitles and the tab entities below: index 0 is videos
        // and index 1 is lives.
        fragments.add(new LiveVideoListFragment(anchorUserId));
        fragments.add(new LiveListFragment(anchorUserId));


        //viewpager
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // The activity's own fragment manager owns the two pages.
        bbsHomeViewPager.setAdapter(pagerAdapter);
        // Swipes update the tab strip, and the tab listener below updates the pager on taps.
        bbsHomeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                bbsHomeTabType.setCurrentTab(i);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //tabLayout
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("视频", R.mipmap.icon_video, R.mipmap.icon_video));
        tabEntities.add(new TabEntity("直播", R.mipmap.icon_live, R.mipmap.icon_live));
        bbsHomeTabType.setTabData(tabEntities);
        // Tapping a tab moves the pager to the same index; reselecting a tab does nothing.
        bbsHomeTabType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                bbsHomeViewPager.setCurrentItem(i);
            }


            public boolean c(int i) {
                return true;
            }

            @Override
            public void onTabReselect(int i) {

            }
        });


        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }
}
