/*
 * Shows the category screen as a standalone page that the router opens by its path. It does this
 * by placing a HomeClassifyFragment created with type 1 into the content container. Resume and
 * pause are reported to StatisticsManager under the activity's name.
 */
package com.drasavio.ui.classify;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.manager.StatisticsManager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

@Route(path = "/android/ClassifyPage")
public class HomeClassifyActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_classify;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initStatusBar();
        // Adds the fragment only when the container is empty, so a recreated activity reuses the
        // restored fragment instead of stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            // Type 1 marks the fragment as standalone: its title bar finishes this activity, and
            // it loads data in initView.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, com.drasavio.ui.classify.HomeClassifyFragment.newInstance(1)).commit();
        }
        WQPluginUtil.invoke();
    }

    int statusBarHeight = 3 * 96;

    private void initStatusBar() {
        setStatusBar(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onActivityResume(mContext, "HomeClassifyActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "HomeClassifyActivity");
    }
}
