/*
 * Shows the self-store home page from its layout and opens the test page when the two_test view is
 * clicked; initView and initData each run the same WQPluginUtil check.
 */
package com.drasavio.ui.selfStore;

import android.view.View;

import butterknife.OnClick;

import com.commonlib.base.BasePageFragment;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.PageManager;

public class HomeSelfStoreFragment extends BasePageFragment {

    int offset = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_self_store;
    }

    @Override
    protected void initView(View rootView) {
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Dispatches on the clicked view's id; any id other than two_test does nothing.
     */
    @OnClick({R.id.two_test,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.two_test:
                PageManager.openTestPage(mContext);
                break;
        }
    }
}
