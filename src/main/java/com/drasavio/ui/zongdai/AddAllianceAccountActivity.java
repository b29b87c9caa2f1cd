/*
 * Deprecated screen titled for adding an alliance account, whose only action, the add button,
 * simply closes the activity.
 */
package com.drasavio.ui.zongdai;

import android.view.View;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;

@Deprecated
public class AddAllianceAccountActivity extends BaseActivity {
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.tv_add)
    RoundGradientTextView2 tvAdd;

    private int intentType;


    @Override
    protected void initView() {
        // Defaults to 0 when the intent carries no INTENT_TYPE extra.
        intentType = getIntent().getIntExtra("INTENT_TYPE", 0);
    }

    @Override
    protected void initData() {
        setStatusBar(1);
        // Lets the title bar's back action close this activity.
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitle("新增联盟账号");

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_alliance_account;
    }
}
