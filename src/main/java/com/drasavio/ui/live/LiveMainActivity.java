/*
 * Hosts a LiveMainFragment in activity mode, passing along the anchor_user_id extra. It also
 * reports page start and page end to StatisticsManager as the activity resumes and pauses.
 */
package com.drasavio.ui.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.manager.StatisticsManager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

@Route(path = "/android/LiveMainPage")
public class LiveMainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_material;
    }

    int barHeight = 288;

    @Override
    protected void initView() {
        setStatusBar(4);

        // The fragment is created with fromActivity true, so it shows its own back button, which
        // finishes this activity.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content,
                LiveMainFragment.newInstance(true, getIntent().getStringExtra("anchor_user_id"))).commit();

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }



    @Override
    protected void onResume() {
        super.onResume();

        StatisticsManager.onPageStart(mContext, "LiveMainActivity");


    }

    @Override
    protected void onPause() {
        super.onPause();

        StatisticsManager.onPageEnd(mContext, "LiveMainActivity");
    }


}
