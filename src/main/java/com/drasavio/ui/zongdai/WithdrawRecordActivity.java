/*
 * Shows withdrawal history as two tabs, each a WithdrawRecordFragment that differs only by its
 * boolean flag; the activity is reachable through the router path below. initView binds the title
 * bar, pairs titles with pages and picks the starting tab from the launching intent.
 */
package com.drasavio.ui.zongdai;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.widget.ShipViewPager;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/android/WithdrawRecordPage")
public class WithdrawRecordActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.slide_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.mViewPager)
    ShipViewPager viewPager;
    int defaultHeight = 288;

    @Override
    protected void initView() {
        titleBar.setFinishActivity(this);

        List<String> list = new ArrayList<>();
        ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
        list.add("平台返款");
        list.add("提现记录");
        // Order matters: index 0 (平台返款) takes false and index 1 (提现记录) takes true, which matches
        // the flag's meaning in WithdrawRecordFragment.
        mFragments.add(WithdrawRecordFragment.newInstance(false));
        mFragments.add(WithdrawRecordFragment.newInstance(true));
        String tabTitle[] = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            tabTitle[i] = list.get(i);
        }

        tabLayout.setViewPager(viewPager, tabTitle, this, mFragments);
        // The caller may pass "selected_index". For example, 1 opens 提现记录, while 2 or more fails
        // the check below and no tab change is made.
        int index=getIntent().getIntExtra("selected_index",0);
        if(index<list.size()){
            tabLayout.setCurrentTab(index);
        }


        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }
}
