/*
 * Shows a titled help page in a web view whose HTML comes either from the launching Intent or from
 * a server request, depending on the request type passed in. initView reads the three Intent
 * extras, enlarges the web view's text, sets the title and then picks the content source. Type 0
 * renders the KEY_CONTENT extra directly, while REQUEST_TYPE_ZONGDAI fetches the agent rule text
 * through RequestManager and renders it once the callback succeeds. onResume and onPause report
 * this page to StatisticsManager under PAGE_TAG.
 */
package com.drasavio.entity.mine;

import android.graphics.Color;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentHelperEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.webview.widget.CommWebView;
import com.tencent.smtt.sdk.WebSettings;

public class HelperActivity extends BaseActivity {

    /**
     * Read from KEY_REQUEST in initView; 0, the default when the extra is absent, means the HTML
     * arrives inline in KEY_CONTENT.
     */
    private int requestType;
    public static final String KEY_REQUEST = "REQUEST";
    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_CONTENT = "CONTENT";
    public static final int REQUEST_TYPE_ZONGDAI = 1;//代理设置规则说明

    private static final String PAGE_TAG = "HelperActivity";

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;

    @BindView(R.id.webview)
    CommWebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helper;
    }

    @Override
    protected void initView() {
        requestType = getIntent().getIntExtra(KEY_REQUEST, 0);
        String title = getIntent().getStringExtra(KEY_TITLE);
        String content = getIntent().getStringExtra(KEY_CONTENT);
        WebSettings mWebSettings = webview.getSettings();
        // Zoom support plus the largest text size and 250% text zoom make the server HTML render
        // with large text.
        mWebSettings.setSupportZoom(true);//页面设置支持缩放
        mWebSettings.setTextSize(WebSettings.TextSize.LARGEST);
        mWebSettings.setTextZoom(250);
        mytitlebar.setFinishActivity(this);

        // A null title or content is replaced through StringUtils.getNonNullString, so a missing
        // extra never reaches the title bar or the web view as null.
        mytitlebar.setTitle(StringUtils.getNonNullString(title));
        webview.setBackgroundColor(Color.parseColor("#ffffff"));

        if (requestType == 0) {
            // A null base URL with the "text/html" MIME type and UTF-8 encoding renders the string
            // itself as the page, with no network load.
            webview.loadDataWithBaseURL(null, StringUtils.getNonNullString(content), "text/html", "UTF-8", null);
        } else {
            getHttpData();
        }


    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onActivityResume(mContext, PAGE_TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, PAGE_TAG);
    }

    private void getHttpData() {

        // Only REQUEST_TYPE_ZONGDAI triggers a request, so any other nonzero type leaves the web
        // view blank.
        if (requestType == REQUEST_TYPE_ZONGDAI) {
            getHttpAgentData();
        }
    }

    //代理词条
    private void getHttpAgentData() {

        RequestManager.getAgentHelp(new SimpleHttpCallback<AgentHelperEntity>(mContext) {
            @Override
            public void success(AgentHelperEntity bean) {
                super.success(bean);
                // The page shows only the partner settle rule message field of the response,
                // rendered as HTML in the same way as inline content.
                webview.loadDataWithBaseURL(null, StringUtils.getNonNullString(bean.getPartner_settle_rule_msg()), "text/html", "UTF-8", null);
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
            }
        });

    }

    private void getData() {


    }


}
