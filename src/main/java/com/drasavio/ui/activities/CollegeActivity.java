package com.drasavio.ui.activities;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.material.fragment.HomeMateriaTypeCollegeFragment;

/**
 * 商学院页面
 */
@Route(path = "/android/BusinessCollegePge")
public class CollegeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_college;
    }

    @Override
    protected void initView() {
        // Adds HomeMateriaTypeCollegeFragment with argument 1 and the INTENT_TITLE extra, which
        // may be null, into fl_content unless a restored fragment is already there.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, HomeMateriaTypeCollegeFragment.newInstance(1, getIntent().getStringExtra("INTENT_TITLE"))).commit();
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }

    /**
     * Not read anywhere in this class.
     */
    int pageSize = 288;
}
