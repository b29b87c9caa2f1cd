/*
 * Shows HTML help text, passed in the INTENT_CONTENT extra, inside a web view under a title bar
 * that closes the screen.
 */
package com.drasavio.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commonlib.BaseActivity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.ui.webview.widget.CommWebView;

public class InviteHelperActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webview)
    CommWebView webview;

    int picSize = 900 / 25 * 8;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_helper;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated title bar and web view to the views of the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        titleBar.setFinishActivity(this);
        titleBar.setTitle("邀请分享说明");

        Intent intent = getIntent();
        // The extra is passed through StringUtils.notNull and then processed by
        // WithDrawActivity.cutOutImgPrefix before loading.
        String data = intent.getStringExtra("INTENT_CONTENT");
        data = StringUtils.notNull(data);
        data = WithDrawActivity.cutOutImgPrefix(data);
        // With a null base URL the string loads as inline UTF-8 HTML, so relative links in it have
        // no site to resolve against.
        webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view timing is paired with onPause under the same page name.
        StatisticsManager.onPageStart(mContext, "InviteHelperActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "InviteHelperActivity");

    }

}
