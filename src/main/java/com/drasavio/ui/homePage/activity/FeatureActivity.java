/*
 * Shows a custom page by putting a CustomPageFragment, built from the INTENT_ID and INTENT_TITLE
 * extras, into fl_content, and reports page start and end to StatisticsManager in onResume and
 * onPause.
 */
package com.drasavio.ui.homePage.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.manager.StatisticsManager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.customPage.CustomPageFragment;

@Route(path = "/android/FeaturePage")
public class FeatureActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place when the base class
        // runs its creation steps.
        setActivityFlag(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feature;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setStatusBar(3);
        // The fragment is added only when fl_content has none, so a fragment restored after the
        // activity is recreated is kept and not doubled.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, CustomPageFragment.newInstance(1, getIntent().getStringExtra("INTENT_ID"), getIntent().getStringExtra("INTENT_TITLE"))).commit();
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onPageStart(mContext, "FeatureActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "FeatureActivity");
    }
}
