/*
 * Shows a rule or agreement document fetched from the server, chosen by the "INTENT_TYPE" extra.
 * initView blanks the title, then initData sends the request; on success the title is set and the
 * document's HTML is loaded into the web view. wrapHtml turns a bare HTML fragment into a full
 * page before it is loaded.
 */
package com.drasavio.ui.user;

import android.text.TextUtils;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.RuleContentEntity;
import com.drasavio.manager.RequestManager;

import wendu.dsbridge.DWebView;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.webView)
    DWebView webView;
    int pluginCode = 288;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected boolean isShowClip() {
        return false;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @Override
    protected void initView() {
        titleBar.setFinishActivity(this);
        // Cleared so no stale title shows before the response arrives and sets the real one.
        titleBar.setTitle("");
    }

    @Override
    protected void initData() {
        loadRuleContent();
    }

    private void loadRuleContent() {
        // May be null if the extra is missing; TextUtils.equals below handles a null type without
        // throwing.
        String ruleType= getIntent().getStringExtra("INTENT_TYPE");
        RequestManager.ruleContent(ruleType,new SimpleHttpCallback<RuleContentEntity>(mContext) {
            @Override
            public void success(RuleContentEntity entity) {
                // The "teamExplain" type always gets a fixed title, ignoring the name the server
                // sends.
                if (TextUtils.equals(ruleType,"teamExplain")) {
                    titleBar.setTitle("名词解释");
                }else {
                    titleBar.setTitle(StringUtils.nullToEmpty(entity.getName()));
                }

                // Content passes through nullToEmpty, and an empty string makes wrapHtml return
                // "", so a missing body loads a blank page.
                webView.loadDataWithBaseURL(null, wrapHtml(StringUtils.nullToEmpty(entity.getContent())), "text/html", "UTF-8", null);
            }
        });
        WQPluginUtil.notifyPlugin();
    }

    /**
     * Returns "" for empty input and returns content that contains "<html>" unchanged; this check
     * is case-sensitive. Any other fragment, such as "<p>Hi</p>", is wrapped in a page whose
     * viewport meta fits the device width and disables zoom.
     */
    private String wrapHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.contains("<html>")) {
            return content;
        } else {
            return "<html><head><meta name= \"viewport\" content= \"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\"></head><body>" + content + "</body></html>";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onPageStart(mContext, "UserAgreementActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "UserAgreementActivity");
    }
}
