/*
 * Shows an agent's order list in one of two modes: all orders, when no SOURCE_TYPE extra is given,
 * as five order-status tabs, or a single settled-orders page for one resource partner passed in
 * KEY_ITEM_BEAN. initView reads the intent extras. initData picks the starting platform, starts
 * loading the selectable platform list and builds the tabs, each of which is an
 * AgentOrderFragment. The search bar, the date filter dialog and the platform picker (request code
 * 100) each push their choice into the fragments through filterByKeyword, filterByPlatform or a
 * full rebuild of the tabs.
 */
package com.drasavio.ui.zongdai;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.DialogManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.statusBar.StatusBarUtil;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentAllianceDetailListBean;
import com.drasavio.entity.zongdai.AgentPlatformTypeEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.SimpleTextWatcher;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
@Route(path = "/android/AgentOrderPage")
public class AgentOrderActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ShipViewPager viewPager;

    /**
     * Fragments in tab order. The index matches tabLayout.getCurrentTab(), which the search and
     * date handlers rely on when they cast to AgentOrderFragment. initTabs replaces the whole
     * list. platformList below is what the picker receives; it holds only the local all-orders
     * entry until the server reply appends more.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //可选择的平台列表
    private ArrayList<AgentPlatformTypeEntity.DataBean> platformList = new ArrayList<>();
    //选中的平台
    private AgentPlatformTypeEntity.DataBean selectedPlatform;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_order_date)
    ImageView ivOrderDate;
    @BindView(R.id.rl_head_title)
    RelativeLayout rlHeadTitle;
    @BindView(R.id.fl_top2)
    LinearLayout flTop2;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_order_select)
    RoundGradientTextView2 tvOrderSelect;

    //从资源方列表进入时传入的条目
    private AgentAllianceDetailListBean itemBean;
    //来源类型，-1 表示从全部订单进入
    private int sourceType;
    /**
     * Last year and month chosen in the date filter dialog. Both start at 0 and are passed back
     * into the dialog so it reopens on the previous choice. They are not reset when a keyword
     * search replaces the fragment's date filter.
     */
    private int dateFilterYear;
    private int dateFilterMonth;

    int sizeValue = 288;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_order;
    }

    @Override
    protected void initView() {
        setStatusBar(2);
        // -1 when the extra is absent, which selects all-orders mode both here and in initTabs.
        sourceType = getIntent().getIntExtra("SOURCE_TYPE", -1);
        // Only read in partner mode (sourceType != -1), where initData and initTabs dereference
        // it, so a caller that passes SOURCE_TYPE must also pass this bean.
        itemBean = getIntent().getParcelableExtra("KEY_ITEM_BEAN");

        StatusBarUtil.setStatusBarColor(this, ColorUtils.parseColor("#FF2499FF"));

        // Switches the right-hand button label between cancel (empty box) and search (any text).
        // onViewClicked decides the action from the trimmed text, so a box holding only spaces
        // shows search but acts as cancel.
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 0) {
                    tvCancel.setText("取消");
                } else {
                    tvCancel.setText("搜索");
                }
            }
        });
        
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        //默认选中的平台、从顶部的全部订单进来的，现在的默认为全部
        if (sourceType == -1) {
            // Id 0 is the same all-orders entry that loadPlatformTypes puts first in the picker
            // list.
            selectedPlatform = new AgentPlatformTypeEntity.DataBean(0, "全部订单");
        } else {
            //资源方列表进来的，从传入的条目中获取
            selectedPlatform = new AgentPlatformTypeEntity.DataBean(itemBean.getType(), itemBean.getType_text());
        }

        // The platform request is asynchronous, so initTabs runs before the list is filled. The
        // tabs only need selectedPlatform, not platformList.
        loadPlatformTypes();
        initTabs();
        WQPluginUtil.invoke();
    }

    /**
     * 加载平台类型列表
     */
    private void loadPlatformTypes() {
        // Cleared before each load so repeated calls do not duplicate entries; the local
        // all-orders entry is always first.
        platformList.clear();

        //本地先添加“全部订单”项
        platformList.add(new AgentPlatformTypeEntity.DataBean(0, "全部订单"));

        // On success the server's types are appended after the local entry. If the reply has no
        // list, or the request fails, the picker still offers only all orders.
        RequestManager.getAgentTypeList(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                processSuccess((AgentPlatformTypeEntity) entity);
            }

            public void processSuccess(AgentPlatformTypeEntity entity) {
                super.success(entity);
                List<AgentPlatformTypeEntity.DataBean> typeList = entity.getTypeList();
                if (typeList != null) {
                    platformList.addAll(typeList);
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
            }
        });
        WQPluginUtil.invoke();
    }


    @OnClick({R.id.iv_back, R.id.iv_order_search, R.id.tv_cancel, R.id.iv_title_back2, R.id.tv_order_select,R.id.iv_order_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_title_back2:
                finish();
                break;
            // Reopens the dialog on the last chosen year and month. The returned filter string
            // goes only to the current tab, as its first keyword with an empty search keyword. The
            // fragment accepts that keyword only in all-orders mode, and partner mode hides this
            // icon.
            case R.id.iv_order_date:
                //筛选订单时间
                DialogManager.getInstance(mContext).showOrderFilterDialog(dateFilterYear, dateFilterMonth, new DialogManager.OnOrderFilterDialogListener() {
                    @Override
                    public void onFilterSelected(int year, int month, String filter) {
                        dateFilterYear = year;
                        dateFilterMonth = month;
                        int currentTab = tabLayout.getCurrentTab();
                        AgentOrderFragment agentOrderFragment = (AgentOrderFragment) fragments.get(currentTab);
                        agentOrderFragment.filterByKeyword(filter, "");
                    }
                });
                break;
            // Swaps the title bar for the search bar and opens the keyboard on the input.
            case R.id.iv_order_search:
                rlHeadTitle.setVisibility(View.GONE);
                flTop2.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etSearch);
                break;
            case R.id.tv_cancel:
                // Empty after trimming means cancel: restore the title bar. Otherwise only the
                // current tab is searched, with an empty first keyword, which in all-orders mode
                // also clears any date filter on that fragment. The box is then emptied, flipping
                // the label back to cancel while the search bar stays open.
                if (etSearch.getText().toString().trim().length() == 0) {
                    flTop2.setVisibility(View.GONE);
                    rlHeadTitle.setVisibility(View.VISIBLE);
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);
                } else {
                    //当前页按关键字搜索
                    int currentTab = tabLayout.getCurrentTab();
                    AgentOrderFragment agentOrderFragment = (AgentOrderFragment) fragments.get(currentTab);
                    agentOrderFragment.filterByKeyword("", etSearch.getText().toString().trim());
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);
                }
                break;
            // Opens the picker with the current list; the chosen item comes back in
            // onActivityResult under request code 100.
            case R.id.tv_order_select:
                //选择平台
                PageManager.startAgentOrderSelect(mContext, platformList, 100);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择平台
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            selectedPlatform = data.getParcelableExtra("PLATFORM_DATA");
            if (selectedPlatform != null) {
                tvOrderSelect.setText(StringUtils.nullToEmpty(selectedPlatform.getName()));
                // All-orders mode rebuilds every state tab with the new platform id and returns to
                // the first tab. Partner mode keeps its single fragment and reloads it from page 1
                // with the new id.
                if (sourceType == -1) {
                    //全部订单只有这里 重新加载
                    initTabs();
                } else {
                    //资源方列表进来的，按所选平台重新筛选
                    for (Fragment fragment : fragments) {
                        AgentOrderFragment orderFragment = (AgentOrderFragment) fragment;
                        orderFragment.filterByPlatform(selectedPlatform.getId());
                    }

                }
            }
        }
    }


    private void initTabs() {
        // Nothing is built until a platform is chosen; initData sets one before calling this.
        if (selectedPlatform == null) return;

        tvOrderSelect.setText(StringUtils.nullToEmpty(selectedPlatform.getName()));

        fragments.clear();
        List<String> tabs = new ArrayList<>();
        //从全部订单进入时，按订单状态分页显示
        if (sourceType == -1) {
            // Each title pairs with the order state added in the same position: paid 2, received
            // 4, settled 1, invalid 3, rights-protection 5. Both lists must keep the same length
            // and order.
            tabs.add("已付款");
            tabs.add("已收货");
            tabs.add("已结算");
            tabs.add("已失效");
            tabs.add("维权订单");

            int platformId = selectedPlatform.getId();
            fragments.add(AgentOrderFragment.newInstanceByState(2, platformId));
            fragments.add(AgentOrderFragment.newInstanceByState(4, platformId));
            fragments.add(AgentOrderFragment.newInstanceByState(1, platformId));
            fragments.add(AgentOrderFragment.newInstanceByState(3, platformId));
            fragments.add(AgentOrderFragment.newInstanceByState(5, platformId));

            //Fragment数量 要和 标题一一对应
            String[] mTitles = new String[tabs.size()];
            for (int i = 0; i < tabs.size(); i++) {
                mTitles[i] = tabs.get(i);
            }

            //处理切换平台的时候重置成第1页
            if (viewPager.getAdapter() != null) tabLayout.setCurrentTab(0);
            //重新设置viewpager
            viewPager.removeAllViewsInLayout();
            // On a rebuild the current tab is first reset to 0, which happens only when an adapter
            // already exists. The old page views are then removed, and a new adapter holding the
            // new fragments replaces the old one.
            viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitles));

            tabLayout.setViewPager(viewPager, mTitles);

        } else {
            //其他进来的，都只需要结算订单数据
            ivOrderDate.setVisibility(View.GONE);
            tabs.add("已结算");
            // Partner mode shows one settled-orders page keyed by sourceType as partner type and
            // by itemBean's id, with itemBean's type passed as the platform type. The date icon
            // and tab strip are hidden because there is only one page.
            fragments.add(AgentOrderFragment.newInstanceWithPartner(sourceType, itemBean.getId(), itemBean.getType()));
            tabLayout.setVisibility(View.GONE);

            String[] mTitles = new String[tabs.size()];
            for (int i = 0; i < tabs.size(); i++) {
                mTitles[i] = tabs.get(i);
            }
            // This overload is given the activity and the fragment list instead of a pager adapter
            // built here.
            tabLayout.setViewPager(viewPager, mTitles, this, fragments);
        }
        WQPluginUtil.invoke();
    }
}
