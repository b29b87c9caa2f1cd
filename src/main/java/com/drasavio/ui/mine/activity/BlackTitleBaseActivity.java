package com.drasavio.ui.mine.activity;

import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;

/**
 * Base of the account forms (bind Alipay, check phone, withdraw): their layout holds a {@link TitleBar}
 * with the id {@code mytitlebar}, which shows the page's title in dark text on white and closes the page
 * from its back button.
 */
public abstract class BlackTitleBaseActivity extends BaseActivity {

    /** Shows the title and makes the back button close the page. */
    protected void initTitle(String title) {
        // Must run after setContentView, since the bar is looked up in the page's layout.
        TitleBar titleBar = findViewById(R.id.mytitlebar);
        titleBar.setTitle(title);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setFinishActivity(this);
    }

    protected void setPageTitle(String title) {
        // Same as initTitle.
        initTitle(title);
    }
}
