/*
 * Hosts the flash-sale rounds as tabs over a ViewPager, with one TimeLimitBuyFragment per round.
 * initView either uses the rounds passed in the arguments or fetches them through loadRounds, and
 * setupTabs rebuilds the pager, removing earlier child fragments, before choosing which tab to
 * show. A minute-tick receiver, registered in initView and unregistered in onDestroyView, fetches
 * the rounds again once the round after the running one has started. With source 0 the back button
 * is hidden and the rounds are always fetched.
 */
package com.drasavio.ui.homePage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.DateUtils;
import com.commonlib.util.ScreenUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.home.DDQEntity;
import com.drasavio.manager.RequestManager;
import com.flyco.tablayout.TwoLineEntity;
import com.flyco.tablayout.TwoLineSlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeLimitBuyListFragment extends BasePageFragment {

    private List<DDQEntity.RoundsListBean> tabList;
    /**
     * Read from the "TAB_INDEX" argument and never changed, so every rebuild of the tabs selects
     * the same round again.
     */
    private DDQEntity.RoundsListBean selectedRound;
    private int source; //为0时隐藏返回按钮

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TwoLineSlidingTabLayout tabLayout;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;


    /**
     * Set only by loadRounds. When tabs came from the arguments it stays null, so the receiver's
     * first qualifying tick fetches the rounds.
     */
    private List<DDQEntity.RoundsListBean> rounds;
    int e = 288;

    /**
     * The round to preselect is stored under "TAB_INDEX" and the tab list under "TAB_LIST";
     * onCreate reads both back.
     */
    public static TimeLimitBuyListFragment newInstanceWithTabs(ArrayList<DDQEntity.RoundsListBean> tabs, DDQEntity.RoundsListBean selectedRound, int source) {
        TimeLimitBuyListFragment fragment = new TimeLimitBuyListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("TAB_LIST", tabs);
        args.putParcelable("TAB_INDEX", selectedRound);
        args.putInt("SOURCE", source);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes no tabs, so initView always fetches the rounds.
     */
    public static TimeLimitBuyListFragment newInstanceWithSource(int source) {
        TimeLimitBuyListFragment fragment = new TimeLimitBuyListFragment();
        Bundle args = new Bundle();
        args.putInt("SOURCE", source);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabList = getArguments().getParcelableArrayList("TAB_LIST");
            selectedRound = getArguments().getParcelable("TAB_INDEX");
            source = getArguments().getInt("SOURCE");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_time_limit_buy_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View contentView) {

        // Registered on every initView; onDestroyView unregisters it, keeping the calls paired.
        registerTimeReceiver();

        // The top padding equals the status bar height, so the title bar sits below it.
        rlTitleBar.setPadding(0, ScreenUtils.getStatusBarHeight(c), 0, 0);

        if (source == 0) {
            ivBack.setVisibility(View.INVISIBLE);
            loadRounds();
        } else {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) getActivity().finish();
                }
            });

            // Passed tabs are used only when non-empty; otherwise the rounds are fetched.
            if (tabList == null || tabList.size() == 0) {
                loadRounds();
            } else {
                setupTabs(tabList);
            }
        }

        WQPluginUtil.a();
    }

    private void loadRounds() {
        // Uses the same request that TimeLimitBuyFragment makes for goods, here with an empty
        // time, and reads only the round list.
        RequestManager.ddq("", new SimpleHttpCallback(c) {
            @Override
            public void success(BaseEntity entity) {
                DDQEntity bean = (DDQEntity) entity;
                super.success(bean);

                rounds = bean.getRoundsList();
                // A null or empty round list leaves the current tabs as they are. Errors get only
                // the base callback's handling.
                if (rounds != null && rounds.size() != 0) {
                    setupTabs(rounds);
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
            }
        });

        WQPluginUtil.a();
    }


    /**
     * The parameter shadows the tabList field, so a null list is replaced locally and the field is
     * left unchanged.
     */
    private void setupTabs(List<DDQEntity.RoundsListBean> tabList) {

        // Returns early when the view is gone, for example when the rounds arrive after
        // onDestroyView.
        if (viewPager == null) {
            return;
        }

        ArrayList<Fragment> fragments = new ArrayList<>();

        tabList = tabList != null ? tabList : new ArrayList<>();
        TwoLineEntity[] mTabEntities = new TwoLineEntity[tabList.size()];
        String[] titles = new String[tabList.size()];

        for (int i = 0; i < tabList.size(); i++) {
            DDQEntity.RoundsListBean tab = tabList.get(i);
            // Each tab shows the round's hour and minute, with its status text as the second line.
            titles[i] = DateUtils.formatHourMinute(tab.getDdqTime());
            mTabEntities[i] = new TwoLineEntity(DateUtils.formatHourMinute(tab.getDdqTime()), CommonUtils.getSaleStatusText(tab.getStatus()));
            fragments.add(TimeLimitBuyFragment.newInstance(tab));
        }

        // The old pages are cleared before the new adapter is attached, so a second call, for
        // example from the receiver, does not leave earlier round fragments in the child manager.
        viewPager.removeAllViewsInLayout();
        // Copies the list before removing. Every child fragment is removed, not only pager pages.
        List<Fragment> oldFragments = new ArrayList<>(getChildFragmentManager().getFragments());
        viewPager.setAdapter(null);
        if (!oldFragments.isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment old : oldFragments) {
                transaction.remove(old);
            }
            // Commits immediately, so the removals are done before the new adapter adds its
            // fragments.
            transaction.commitNowAllowingStateLoss();
        }

        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.a(viewPager, mTabEntities);
        tabLayout.setmTextSelectBold(true);
        tabLayout.a(20,18);

        if (selectedRound == null) {
            // There is no break, so the last round with status 1 wins. If none matches, the tab
            // layout keeps its current selection.
            for (int i = 0; i < tabList.size(); i++) {
                // 抢购中
                int status = tabList.get(i).getStatus();
                if (status == 1) {
                    tabLayout.setCurrentTab(i);
                }
            }
        } else {
            for (int i = 0; i < tabList.size(); i++) {
                DDQEntity.RoundsListBean tab = tabList.get(i);
                // Rounds are matched by time string; the last match wins.
                if (TextUtils.equals(selectedRound.getDdqTime(), tab.getDdqTime())) {
                    tabLayout.setCurrentTab(i);
                }
            }
        }

        WQPluginUtil.a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView. A second unregister without a new registration
        // would throw.
        c.unregisterReceiver(timeTickReceiver);
    }

    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends this once a minute, but the check runs only in minutes 0 through 6
            // of each hour.
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 6) {
                // Runs the check 300 ms later on the thread that received the broadcast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rounds == null || rounds.size() == 0) {
                            loadRounds();
                        } else {
                            // Looks only at the first round with status 1, and the loop stops
                            // after it whether or not a fetch was made.
                            for (int i = 0; i < rounds.size(); i++) {
                                DDQEntity.RoundsListBean bean = rounds.get(i);
                                if (bean.getStatus() == 1) {
                                    //抢购中场次的下一场次时间已到，需要刷新接口
                                    if (i + 1 < rounds.size()) {
                                        String ddqTime = rounds.get(i + 1).getDdqTime();
                                        // A result of zero or less means the next round's start
                                        // time has been reached or has passed.
                                        long diff = DateUtils.millisUntil(ddqTime, "yyyy-MM-dd HH:mm:ss");
                                        if (diff <= 0) {
                                            loadRounds();
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }, 300);
            }
        }
    };

    private void registerTimeReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        c.registerReceiver(timeTickReceiver, filter);

        WQPluginUtil.a();
    }
}
