/*
 * Tests the in-app web page by driving it through Robolectric and a stub server. Each test starts
 * a HomeActivity, either logged out or logged in as the server's first stored user, and opens a
 * link or route through PageManager. It then follows the started intent into the page and plays
 * the page's script by calling bridge methods through WebPages.call, with "cb" as the callback
 * name. The app's answer is read back as the last JavaScript the web view evaluated. Static test
 * hooks such as UMShareAPI.testWechatAccount are set inside try blocks and cleared in finally so
 * later tests start without them.
 */
package com.drasavio.webview;

import static com.drasavio.webview.WebPages.call;
import static com.drasavio.webview.WebPages.lastScript;
import static com.drasavio.webview.WebPages.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.commonlib.BaseActivity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.liveOrder.AddressTest;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.liveOrder.AddressListActivity;
import com.drasavio.ui.webview.WebPageActivity;
import com.drasavio.ui.webview.widget.CommWebView;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** The app's web page (ApiLinkH5Frgment): opening links and routes, and what the page's script asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Its host and path also give the location of the on-phone copy in the local-copy test: the
     * files directory, then "h5/", then host and path.
     */
    private static final String URL = "https://h5.stub.invalid/page/activity/index.html";

    /**
     * Records every activity started through it, so tearDown can destroy them.
     */
    private final WebPages pages = new WebPages();
    private StubServer server;

    @Before
    public void setUp() {
        // A server per test; tests read what it received and change its data to steer the next
        // answer.
        server = Backend.server();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every started activity, then idles the main looper, so no
        // page from this test stays alive into the next one.
        pages.destroyAll();
    }

    /**
     * follow takes the next intent that home started, so openWebPage has to start the page
     * activity for this to return it.
     */
    private WebPageActivity open(boolean login) throws Exception {
        HomeActivity home = pages.home(server, login);
        PageManager.openWebPage(home, URL, "活动");
        return pages.follow(home);
    }

    @Test
    public void linksAndRoutesOpenInTheWebPage() throws Exception {
        HomeActivity home = pages.home(server, false);
        PageManager.openWebPage(home, URL, "活动");
        WebPageActivity page = pages.follow(home);
        assertEquals(URL, shadowOf(web(page)).getLastLoadedUrl());
        // The title passed to openWebPage is shown in the header.
        assertEquals("活动", ((TextView) page.findViewById(com.commonlib.R.id.widget_web_title_text)).getText().toString());
        // The header bar is visible when no extra data says otherwise.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_webview_title_bar).getVisibility());

        // A route to a web link, its extra data hiding the header.
        PageManager.openRoutePage(home, new RouteInfoBean("apilink", URL + "?shop=1", "{\"native_headershow\":0}", "店铺", null));
        // The route started a second page from home; follow picks up that newer intent.
        page = pages.follow(home);
        assertEquals(URL + "?shop=1", shadowOf(web(page)).getLastLoadedUrl());
        // native_headershow set to 0 in the route's extra data hides the bar.
        assertEquals(View.GONE, page.findViewById(R.id.ll_webview_title_bar).getVisibility());
    }

    @Test
    public void userCentreRouteWaitsForLoginThenLoadsWithTheUsersToken() throws Exception {
        HomeActivity home = pages.home(server, false);
        PageManager.openRoutePage(home, new RouteInfoBean("apilink_center", URL, "", "我的", null));
        CommWebView web = web(pages.follow(home));
        // Logged out, the user-centre route loads nothing yet.
        assertNull(shadowOf(web).getLastLoadedUrl());

        WebPages.login(server);
        // The page reloads only once this "login" event is posted; saving the user alone does not
        // trigger it.
        EventBusManager.getInstance().post(new EventBusBean("login"));
        Backend.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The URL has no query, so "?" starts one: the stored user's token follows the xid
        // parameter.
        assertEquals(URL + "?xid=drasavio&token=token-10001", shadowOf(web).getLastLoadedUrl());
        // After loading, the app also tells the page the login status through a script.
        assertTrue(lastScript(web).contains("ds_LoginStatus"));
    }

    @Test
    public void editUserInfoSavesTheProfileAndAnswersThePage() throws Exception {
        CommWebView web = web(open(true));
        call(web, "editUserInfo", "wx_new");
        // The answer is the callback "cb" called with an empty string.
        Backend.waitFor(() -> "window[\"cb\"](\"\")".equals(lastScript(web)));
        assertEquals("wx_new", server.received("editUserInfo").get(0).fields.get("wechat_id"));
        // The server's stored user now carries the new WeChat id as well.
        assertEquals("wx_new", server.user(server.received("editUserInfo").get(0).fields).getJSONObject("userinfo").getString("wechat_id"));
    }

    @Test
    public void editUserInfoRefusedShowsTheServerMessage() throws Exception {
        CommWebView web = web(open(false));
        call(web, "editUserInfo", "wx_new");
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
        // lastScript can be null when no script ran, hence String.valueOf; the callback is never
        // called on refusal.
        assertFalse(String.valueOf(lastScript(web)).contains("cb"));
    }

    @Test
    public void bindWechatSendsTheWechatAccountOnlyWhenWechatSignsIn() throws Exception {
        CommWebView web = web(open(true));
        call(web, "bindWechat", null);
        // With no WeChat account set on the hook, sign-in yields nothing and no bind request is
        // sent.
        assertTrue(server.received("mobilebindwx").isEmpty());

        UMShareAPI.testWechatAccount = Collections.singletonMap("openid", "wx-open-1");
        try {
            call(web, "bindWechat", null);
            Backend.waitFor(() -> !server.received("mobilebindwx").isEmpty());
            // settle lets the work after the request finish before the fields are read.
            Backend.settle();
            // wx_info is sent as a JSON string holding the signed-in account's openid.
            assertEquals("wx-open-1", JSON.parseObject(server.received("mobilebindwx").get(0).fields.get("wx_info")).getString("openid"));
        } finally {
            UMShareAPI.testWechatAccount = null;
        }
    }

    @Test
    public void chooseAddressOpensTheAddressListAndAnswersThePick() throws Exception {
        WebPageActivity page = open(true);
        call(web(page), "chooseAddress", null);
        // The address list was started by the web page, not by home, so the page is followed.
        AddressListActivity list = pages.follow(page);
        // A row's text is the name, two spaces, then the phone number.
        Backend.waitFor(() -> AddressTest.row(list, "小紫  13800000011") != null);
        AddressTest.row(list, "小紫  13800000011").performClick();
        Backend.waitFor(() -> lastScript(web(page)).startsWith("window[\"cb\"]"));
        // The callback's data carries the picked address, including its street.
        assertTrue(lastScript(web(page)).contains("北京西路3号"));
    }

    @Test
    public void resumeAnswersTheResumeHandlerAndClipSettingReachesThePage() throws Exception {
        WebPageActivity page = open(false);
        call(web(page), "setResumeHandler", null);
        // pages.last() is the web page's controller, the last one started; pausing and resuming it
        // fires the stored resume handler, which answers 1.
        pages.last().pause().resume();
        Backend.waitFor(() -> "window[\"cb\"](1)".equals(lastScript(web(page))));

        call(web(page), "setShowClip", "0");
        Method showClip = BaseActivity.class.getDeclaredMethod("isShowClip");
        showClip.setAccessible(true);
        // "0" turns the activity's clip flag off; the flag is read by reflection through
        // BaseActivity.isShowClip.
        assertEquals(false, showClip.invoke(page));
    }

    @Test
    public void payAnswersThePageWithTheUnpaidEnd() throws Exception {
        CommWebView web = web(open(true));
        call(web, "pay", new JSONObject().fluentPut("payType", 1).fluentPut("aliOrderStr", "order=1"));
        // Pay type 1 with an order string ends with the code -1.
        Backend.waitFor(() -> "window[\"cb\"](-1)".equals(lastScript(web)));

        call(web, "pay", new JSONObject().fluentPut("payType", 2).fluentPut("orderStr", new JSONObject().fluentPut("prepayid", "p1")));
        // Pay type 2 with a prepay id ends with 0.
        Backend.waitFor(() -> "window[\"cb\"](0)".equals(lastScript(web)));
    }

    @Test
    public void dialogsPickThePayWayAndShareToWechat() throws Exception {
        WebPageActivity page = open(true);
        call(web(page), "showDialog", new JSONObject().fluentPut("type", 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "微信支付");
        // Dialog type 1 offers the pay ways; choosing WeChat Pay answers 2.
        Backend.waitFor(() -> "window[\"cb\"](2)".equals(lastScript(web(page))));

        // Storage permissions are granted first so the share path gets past the permission step to
        // the share itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(web(page), "showDialog", new JSONObject().fluentPut("type", 2).fluentPut("scene", 0)
                .fluentPut("title", "活动").fluentPut("contentUrl", URL));
        // With no sharing app installed in the test device, the share fails with a toast.
        Backend.waitFor(() -> "分享失败：没有安装应用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backGoesThroughThePageHistory() throws Exception {
        WebPageActivity page = open(false);
        View back = page.findViewById(com.commonlib.R.id.widget_web_title_back);
        back.performClick();
        // With an empty history, back does not call goBack.
        assertEquals(0, shadowOf(web(page)).getGoBackInvocations());

        // The page went on to a second page.
        shadowOf(web(page)).pushEntryToHistory(URL);
        // Two history entries make goBack possible, so the next back press calls it once.
        shadowOf(web(page)).pushEntryToHistory(URL + "#detail");
        back.performClick();
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
    }

    @Test
    public void pageWithACopyOnThePhoneLoadsTheCopyUntilItFails() throws Exception {
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "h5/h5.stub.invalid/page/activity/index.html");
        // mkdirs returns true only when it created the directories, so the directory must not
        // exist before the test.
        assertTrue(copy.getParentFile().mkdirs());
        Files.write(copy.toPath(), "<html></html>".getBytes(StandardCharsets.UTF_8));
        CommWebView web = web(open(false));
        final String local = Uri.fromFile(copy).toString();
        // The local copy is loaded as a file URI instead of the remote URL.
        assertEquals(local, shadowOf(web).getLastLoadedUrl());

        // A main-frame file-not-found error for the copy's URI is fed to the page's client.
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(local);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        }, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_FILE_NOT_FOUND;
            }

            public CharSequence getDescription() {
                return "not found";
            }
        });
        // A page opened after the failure loads the remote URL, so the copy is no longer used.
        assertEquals(URL, shadowOf(web(open(false))).getLastLoadedUrl());
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose text matches exactly; it does
     * not stop at the first match, so every match is clicked.
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
