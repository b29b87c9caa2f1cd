/*
 * Shows one month's agent alliance orders in two tabs, own alliance first and official alliance
 * second, each backed by an AgentOrderFragment. The month item comes in as the "KEY_ITEM_BEAN"
 * extra, and its month text and type go to both fragments. The search row replaces the title bar.
 * Its button either closes the row or sends the typed keyword to the fragment of the visible tab.
 */
package com.drasavio.ui.zongdai;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentAllianceDetailListBean;
import com.drasavio.widget.SimpleTextWatcher;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理联盟订单列表页
 *
 */

@Deprecated
public class AgentDetailOrderActivity extends BaseActivity {

    @BindView(R.id.rl_head_title)
    RelativeLayout rlHeadTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ShipViewPager viewPager;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.fl_top_2)
    LinearLayout flTop2;

    private List<String> tabList = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Read from the "SOURCE_TYPE" extra, and 0 when the extra is absent, which leaves the first
     * tab selected.
     */
    private int sourceType;//为1时默认选中官方联盟

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_detail_order;
    }

    @Override
    protected void initView() {
        setStatusBar(1);
        sourceType = getIntent().getIntExtra("SOURCE_TYPE", 0);
        orderBean = getIntent().getParcelableExtra("KEY_ITEM_BEAN");

        tabList.add("自有联盟");
        tabList.add("官方联盟");
        // Each tab gets a fragment for its own alliance type (0 own, 1 official), matching the
        // tab order. orderBean must be non-null here, or getYearmonth_text throws before any tab
        // exists.
        fragments.add(AgentOrderFragment.newInstanceWithPartner(0, orderBean.getYearmonth_text(), orderBean.getType()));
        fragments.add(AgentOrderFragment.newInstanceWithPartner(1, orderBean.getYearmonth_text(), orderBean.getType()));
        // Titles are copied in list order, so title i pairs with fragments index i when
        // setViewPager builds the tabs.
        String[] tabDatas = new String[tabList.size()];
        for (int i = 0; i < tabList.size(); i++) {
            tabDatas[i] = tabList.get(i);
        }
        tabLayout.setViewPager(viewPager, tabDatas, this, fragments);

        // The button label only tracks whether the field is empty, so whitespace-only text shows
        // "搜索". The click handler checks the trimmed text, so that case still behaves as cancel.
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (editable.length() == 0) {
                    tvCancel.setText("取消");
                } else {
                    tvCancel.setText("搜索");
                }
            }
        });

        // Runs after setViewPager, so index 1 is the official-alliance tab just built.
        if (sourceType == 1) {
            tabLayout.setCurrentTab(1);
        }
    }

    /**
     * Set in initView from the intent and read there once to build both fragments.
     */
    private AgentAllianceDetailListBean orderBean;

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_title_back2, R.id.bar_back, R.id.iv_order_search, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_back:
            case R.id.iv_title_back2:
                finish();
                break;

            case R.id.iv_order_search:
                rlHeadTitle.setVisibility(View.GONE);
                flTop2.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(etSearch);
                break;

            case R.id.tv_cancel:
                if (etSearch.getText().toString().trim().length() == 0) {
                    flTop2.setVisibility(View.GONE);
                    rlHeadTitle.setVisibility(View.VISIBLE);
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);
                } else {
                    ((AgentOrderFragment)fragments.get(tabLayout.getCurrentTab())).filterByKeyword("",etSearch.getText().toString().trim());
                    etSearch.setText("");
                    KeyboardUtils.hideSoftInput(etSearch);
                }
                break;
        }
    }
}
