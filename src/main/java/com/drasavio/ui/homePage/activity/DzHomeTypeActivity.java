/*
 * Shows a HomePageFragment inside dz_home_type_container as its own activity, with status bar
 * style 3.
 */
package com.drasavio.ui.homePage.activity;

import com.commonlib.BaseActivity;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.homePage.HomePageFragment;

public class DzHomeTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dz_home_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setStatusBar(3);
        // Turns off the base activity's quick-click interception for this screen.
        setInterceptQuickClick(false);
        HomePageFragment fragment = new HomePageFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.dz_home_type_container, fragment).commit();
        WQPluginUtil.invoke();
    }
}
