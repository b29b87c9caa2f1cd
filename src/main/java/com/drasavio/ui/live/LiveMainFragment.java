/*
 * Shows a two-tab pager of videos and lives for an optional anchor id, plus a button that starts a
 * live broadcast. newInstance packs the activity flag and the anchor id into the arguments,
 * onCreate reads them back, and initView builds the tabs from them. The view pager and the
 * CommonTabLayout are wired to each other, so either one moves the other. Starting a live first
 * checks the user's status through LivePermissionManager, then opens either the anchor start page
 * or the apply page.
 */
package com.drasavio.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.live.fragment.LiveListFragment;
import com.drasavio.ui.live.fragment.LiveVideoListFragment;
import com.drasavio.ui.live.utils.LivePermissionManager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 直播+视频首页列表
 */

public class LiveMainFragment extends BasePageFragment {

    int barHeight = 288;
    @BindView(R.id.status_bar_bg)
    View statusbarBg;
    @BindView(R.id.bar_back)
    View bar_back;
    String[] tabTitles;
    @BindView(R.id.bbsHomeTabType)
    CommonTabLayout bbsHomeTabType;
    @BindView(R.id.bbsHomeViewPager)
    ShipViewPager bbsHomeViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * True when the fragment was created with fromActivity, which shows the back button. It stays
     * false when there are no arguments.
     */
    private boolean fromActivity;
    /**
     * The anchor id passed to both list fragments. onCreate turns a null id into an empty string,
     * but the field stays null if no arguments were set.
     */
    String anchorUserId;


    public static LiveMainFragment newInstance(boolean fromActivity, String anchorUserId) {
        LiveMainFragment liveMainFragment = new LiveMainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_activity", fromActivity);
        bundle.putString("anchor_user_id", anchorUserId);
        liveMainFragment.setArguments(bundle);
        return liveMainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: fromActivity false and anchorUserId
        // null.
        if (getArguments() != null) {
            anchorUserId = StringUtils.nullToEmpty(getArguments().getString("anchor_user_id"));
            fromActivity = getArguments().getBoolean("is_activity", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_main;
    }

    @Override
    protected void initView(View view) {

        statusbarBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);

        if (fromActivity) {
            bar_back.setVisibility(View.VISIBLE);
            bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes the whole host activity, which is why the button only appears in
                    // activity mode.
                    getActivity().finish();
                }
            });
        } else {
            bar_back.setVisibility(View.GONE);
        }

        // Titles and fragments share one order: index 0 is videos and index 1 is lives.
        tabTitles = new String[]{"视频", "直播"};

        fragments.add(new LiveVideoListFragment(anchorUserId));
        fragments.add(new LiveListFragment(anchorUserId));


        //viewpager
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        bbsHomeViewPager.setAdapter(pagerAdapter);
        // Moves the tab strip when the pager is swiped; the tab listener below does the reverse.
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

    @Override
    protected void lazyLoad() {

    }


    @OnClick({R.id.bar_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_action://开播

                startLive();

                break;
        }
    }

    /**
     * 开播：根据身份进行不同跳转
     */
    private void startLive() {

        // The progress dialog stays up until the status check calls back; both the success and the
        // error path dismiss it.
        showProgressDialog();

        LivePermissionManager.checkUserStatus(mContext, true, new LivePermissionManager.UserStatusListener() {
            @Override
            public void onSuccess(boolean isAnchor, boolean isTourist, int value) {
                dismissProgressDialog();

                // isTourist and value are ignored; isAnchor alone chooses between the start page
                // and the apply page.
                if (isAnchor) {
                    PageManager.openAnchorStartLivePage(mContext);
                } else {
                    PageManager.openLiveApplyPage(mContext);
                }

            }

            @Override
            public void onError(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });

        WQPluginUtil.invoke();
    }


}
