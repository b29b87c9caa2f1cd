/*
 * Shows an authorization-success screen with a nickname taken from the launching intent's
 * "tb_nickname" extra, and a button that closes the page.
 */
package com.drasavio.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

public class BeianSuccessActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.tv_beian_nickname)
    TextView tv_beian_nickname;
    @BindView(R.id.bt_goto)
    View bt_goto;
    int code = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beian_success;
    }


    @Override
    protected void initView() {
        titleBar.setTitle("授权成功");
        titleBar.setFinishActivity(this);

        // A null or empty extra leaves the nickname view showing whatever text the layout gives
        // it.
        String nickname = getIntent().getStringExtra("tb_nickname");
        if (!TextUtils.isEmpty(nickname)) {
            tv_beian_nickname.setText(nickname);
        }

        // The button does nothing but finish this activity.
        bt_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WQPluginUtil.run();
    }

    @Override
    protected void initData() {
        WQPluginUtil.run();
    }





}
