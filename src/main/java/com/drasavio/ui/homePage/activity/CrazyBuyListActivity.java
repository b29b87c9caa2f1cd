/*
 * Hosts a CrazyBuyListFragment, created with argument 1, in fl_content under status bar style 4,
 * and can be opened through its ARouter path.
 */
package com.drasavio.ui.homePage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.homePage.fragment.CrazyBuyListFragment;

@Route(path = "/android/CrazyBuyPage")
public class CrazyBuyListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crazy_buy_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setStatusBar(4);
        // Adds the fragment into fl_content unless a restored one is already there.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, CrazyBuyListFragment.newInstance(1)).commit();
        }
        WQPluginUtil.invoke();
    }
}
