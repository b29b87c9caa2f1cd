/*
 * Shows a team fan list in five time-range tabs (all, today, yesterday, 7 days, 30 days), each a
 * NewsFansListFragment for the user ID from the intent. A search bar toggled from the title bar
 * and a filter dialog (fan level, team level, status) collect criteria into this activity's
 * fields. Those fields are pushed to the fragment of the currently selected tab with applyFilter.
 * Selected indexes and IDs are cleared on every page change and after each search, so each
 * criterion reaches only the tab it was applied on. Team-level choices come from the intent's
 * parcelable list and fan-level names from app config.
 */
package com.drasavio.ui.mine;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.entity.AgentLevelEntity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.NewFansAllLevelEntity;
import com.drasavio.widget.SimpleTextWatcher;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的粉丝列表页
 */
public class NewFansListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_top_1)
    RelativeLayout llTop1;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    @BindView(R.id.ll_top_2)
    LinearLayout llTop2;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ShipViewPager viewPager;

    /**
     * The IDs and keyword here are the arguments for applyFilter; an empty string means nothing is
     * chosen.
     */
    private String searchKeyword = "";
    private String teamLevelId = "";
    private String statusFilterId = "";
    private String fansLevelId = "";
    /**
     * Read from the TEAM_LEVEL_LIST extra; it is null if the intent lacks that extra.
     */
    private ArrayList<NewFansAllLevelEntity.TeamLevelBean> teamLevels;
    private String userId;
    private int initialTab;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Positions in the matching lists below; -1 means nothing is selected. They are passed back
     * into the dialog so it opens with the previous choice.
     */
    private int fansLevelIndex = -1;
    private int teamLevelIndex = -1;
    private int statusIndex = -1;
    private List<AgentLevelEntity.LevelListBean> teamLevelList = new ArrayList<>();
    private List<AgentLevelEntity.LevelListBean> fansLevelList = new ArrayList<>();
    private List<AgentLevelEntity.LevelListBean> statusList = new ArrayList<>();
    int defaultSize = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_fans_list;
    }

    @Override
    protected void initView() {
        // Defaults to tab 0 ("全部") when INTENT_INDEX is absent.
        initialTab = getIntent().getIntExtra("INTENT_INDEX", 0);
        userId = getIntent().getStringExtra("INTENT_USER_ID");
        teamLevels = getIntent().getParcelableArrayListExtra("TEAM_LEVEL_LIST");
        setupSearchWatcher();
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        barTitle.setText("团队粉丝");
        String[] titles = {"全部", "今日", "昨日", "近7天", "近30天"};
        fragments.clear();
        // The order here must match titles, because the tab index is also used as the index into
        // fragments wherever the current fragment is fetched.
        fragments.add(NewsFansListFragment.newInstance(userId, "all"));
        fragments.add(NewsFansListFragment.newInstance(userId, "today"));
        fragments.add(NewsFansListFragment.newInstance(userId, "yesterday"));
        fragments.add(NewsFansListFragment.newInstance(userId, "seven"));
        fragments.add(NewsFansListFragment.newInstance(userId, "thirty"));
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        // A limit of 5 keeps every tab's page attached, so switching tabs does not destroy their
        // views.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setIndicatorWidth(20);
        tabLayout.setIndicatorCornerRadius(3);
        // Called after setViewPager, so the tab layout is already tied to the pager when the start
        // tab is chosen.
        tabLayout.setCurrentTab(initialTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // 切换时重置筛选项
                fansLevelIndex = -1;
                teamLevelIndex = -1;
                statusIndex = -1;
                fansLevelId = "";
                statusFilterId = "";
                teamLevelId = "";
                searchKeyword = "";
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        WQPluginUtil.invoke();
    }

    @OnClick({R.id.iv_back, R.id.iv_back2, R.id.iv_search, R.id.iv_filter, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back2:
                finish();
                break;
            case R.id.iv_search:
                showSearchBar();
                break;
            case R.id.iv_filter:
                showFilterDialog();
                break;
            case R.id.tv_cancel:
                // tv_cancel acts as cancel when the field is empty and as search otherwise,
                // matching the label the watcher sets. Both paths close the bar;
                // resetSearch(false) keeps the keyword just read so it can be sent below.
                searchKeyword = etSearch.getText().toString().trim();
                if (searchKeyword.length() == 0) {
                    resetSearch(true);
                } else {
                    resetSearch(false);
                    int currentTab = tabLayout.getCurrentTab();
                    NewsFansListFragment fragment = (NewsFansListFragment) fragments.get(currentTab);
                    // The keyword is sent together with whatever filter IDs are selected right
                    // now; all of them are then cleared, so later filters start unselected and
                    // carry no keyword.
                    fragment.applyFilter(fansLevelId,statusFilterId, teamLevelId, searchKeyword);

                    fansLevelIndex = -1;
                    teamLevelIndex = -1;
                    statusIndex = -1;
                    fansLevelId = "";
                    statusFilterId = "";
                    teamLevelId = "";
                    searchKeyword = "";
                }
                break;
            default:
                break;
        }
    }

    private void setupSearchWatcher() {
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                // Keeps the button label in step with the field, which is what the tv_cancel
                // branch checks.
                if (editable.length() == 0) {
                    tvCancel.setText("取消");
                } else {
                    tvCancel.setText("搜索");
                }
            }
        });
        WQPluginUtil.invoke();
    }

    private void showSearchBar() {
        llTop1.setVisibility(View.GONE);
        llTop2.setVisibility(View.VISIBLE);
        KeyboardUtils.showSoftInput(etSearch);
        WQPluginUtil.invoke();
    }

    private void resetSearch(boolean clearKeyword) {
        if (clearKeyword) {
            searchKeyword = "";
        }
        // setText("") also fires the watcher, which resets the button label to "取消".
        etSearch.clearFocus();
        etSearch.setText("");
        KeyboardUtils.hideSoftInput(etSearch);
        llTop2.setVisibility(View.GONE);
        llTop1.setVisibility(View.VISIBLE);
        WQPluginUtil.invoke();
    }

    /**
     * 显示筛选框
     * 粉丝等级
     * 团队等级
     * 状态
     */
    private void showFilterDialog() {
        // Built once, on the first open, from the app-config labels, with fixed IDs "1", "2" and
        // "3".
        if (fansLevelList.size() == 0) {
            AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
            String one = appcfg.getFans_one_diy();
            String two = appcfg.getFans_two_diy();
            String more = appcfg.getFans_more_diy();
            fansLevelList.add(new AgentLevelEntity.LevelListBean("1", StringUtils.nonNull(one)));
            fansLevelList.add(new AgentLevelEntity.LevelListBean("2", StringUtils.nonNull(two)));
            fansLevelList.add(new AgentLevelEntity.LevelListBean("3", StringUtils.nonNull(more)));
        }

        // Filled from the intent's team levels on first use; if that list is null it stays empty
        // and is tried again on the next open.
        if (teamLevelList == null || teamLevelList.size() == 0) {
            if (teamLevels != null) {
                for (NewFansAllLevelEntity.TeamLevelBean teamLevelBean : teamLevels) {
                    AgentLevelEntity.LevelListBean levelListBean = new AgentLevelEntity.LevelListBean(teamLevelBean.getLevel_key(), teamLevelBean.getLevel_name());
                    teamLevelList.add(levelListBean);
                }
            }
        }
        // The callback's indexes are positions in the same lists passed in here. For example,
        // selectFans 1 maps to fansLevelList.get(1), whose ID is "2".
        DialogManager.getInstance(mContext).showAgentFansFilterDialog(fansLevelList, teamLevelList, statusList, fansLevelIndex, teamLevelIndex, statusIndex, new DialogManager.OnFilterAgentFansListener() {
            @Override
            public void onFilter(int selectFans, int selectTeam, int selectStatus) {
                fansLevelIndex = selectFans;
                teamLevelIndex = selectTeam;
                statusIndex = selectStatus;
                if (selectFans != -1) {
                    AgentLevelEntity.LevelListBean fansLevel = fansLevelList.get(selectFans);
                    fansLevelId = fansLevel.getId();
                } else {
                    fansLevelId = "";
                }

                if (selectStatus != -1) {
                    AgentLevelEntity.LevelListBean fansLevel = statusList.get(selectStatus);
                    statusFilterId = fansLevel.getId();
                } else {
                    statusFilterId = "";
                }

                if (selectTeam != -1) {
                    AgentLevelEntity.LevelListBean teamLevelBean = teamLevelList.get(selectTeam);
                    teamLevelId = teamLevelBean.getId();
                } else {
                    teamLevelId = "";
                }

                // Applies to the current tab only. searchKeyword is cleared at the end of every
                // search and on page change, so it is empty at this point.
                int currentTab = tabLayout.getCurrentTab();
                NewsFansListFragment fragment = (NewsFansListFragment) fragments.get(currentTab);
                fragment.applyFilter(fansLevelId,statusFilterId, teamLevelId, searchKeyword);
            }
        });
        WQPluginUtil.invoke();
    }
}
