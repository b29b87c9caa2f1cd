package com.drasavio.ui.webview;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.commonlib.BaseActivity;
import com.drasavio.R;

/**
 * The page that shows a web link (extra "url") in the app's web landing page, {@link ApiLinkH5Frgment}:
 * its header styled as extra "header" says, else showing extra "title"; extra "page_type" is the
 * route's type ("apilink_center": for a logged-in user only).
 */
public class WebPageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView() {
        String header = getIntent().getStringExtra("header");
        // An empty or missing "header" extra builds a default header JSON: "native_headershow" "1"
        // with the "title" extra as "titleName".
        if (TextUtils.isEmpty(header)) {
            header = new JSONObject().fluentPut("native_headershow", "1")
                    .fluentPut("titleName", getIntent().getStringExtra("title")).toJSONString();
        }
        // The url and page type are handed on as given, so a missing extra reaches the fragment as
        // null.
        getSupportFragmentManager().beginTransaction().add(R.id.web_page_container,
                new ApiLinkH5Frgment(getIntent().getStringExtra("url"), header, getIntent().getStringExtra("page_type"))).commit();
    }

    @Override
    protected void initData() {
    }
}
