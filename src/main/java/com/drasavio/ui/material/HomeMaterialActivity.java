/*
 * Standalone screen, reachable through the route "/android/MaterialPage", that hosts a
 * HomeMaterialFragment in type 1 (titled) mode, taking the title and robot flag from the launching
 * intent. It also reports resume and pause to the statistics manager.
 */
package com.drasavio.ui.material;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.manager.StatisticsManager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

@Route(path = "/android/MaterialPage")
public class HomeMaterialActivity extends BaseActivity {

    int defaultOffset = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_material;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        // The fragment is added only when the container is empty, because after recreation the
        // FragmentManager restores the earlier fragment and a second add would stack a duplicate.
        if (this.getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.fl_content,
                    HomeMaterialFragment.newInstance(1,
                            getIntent().getStringExtra("INTENT_TITLE"),
                            getIntent().getBooleanExtra("INTENT_isFrom_robot", false))).commit();
        }
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onActivityResume(mContext, "HomeMaterialActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "HomeMaterialActivity");
    }

}
