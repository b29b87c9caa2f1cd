package com.drasavio.ui.homePage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.homePage.fragment.BandGoodsFragment;

/**
 * Hosts one BandGoodsFragment in R.id.fl_content; the fragment is added in initView only when
 * the container does not already hold one.
 */
@Route(path = "/android/BrandGoodsPage")
public class BandGoodsActivity extends BaseActivity {

    int reservedValue = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_band_goods;
    }

    @Override
    protected void initView() {
        setStatusBar(4);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, BandGoodsFragment.newInstance(1))
                    .commit();
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

    }
}
