/*
 * Hosts one DuoMaiShopFragment of type 1 inside fl_content, under a title bar that finishes this
 * activity and shows the TITLE intent extra as its text.
 */
package com.drasavio.ui.slide;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

/**
 * 多麦活动
 */
@Route(path = "/android/DuoMaiShopPage")
public class DuoMaiShopActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_bar;
    }

    @Override
    protected void initView() {
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitle(getIntent().getStringExtra("TITLE"));
        // The fragment is added only when fl_content is empty, so a container Android has already
        // refilled after recreation does not get a second copy.
        if (this.getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_content, DuoMaiShopFragment.newInstance(1)).commit();
        }
        WQPluginUtil.check();
    }

    int offset = 288;

    @Override
    protected void initData() {

    }
}
