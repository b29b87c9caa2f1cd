/*
 * Drives the about-us page under Robolectric against the stub server. Each test reaches the page
 * the way a user does, as user 10001 through the settings page, then clicks rows and checks what
 * follows: the shown texts, the requests the stub received, dialogs, toasts and started
 * activities. The download test has no real download. It marks the enqueued request as successful
 * in the shadow DownloadManager, sends the completion broadcast, and answers the
 * install-permission screen with a cancel.
 */
package com.drasavio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.commonlib.manager.appupdate.AppUpdateManager;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.mine.activity.AboutUsActivity;
import com.drasavio.ui.mine.activity.SettingActivity;
import com.drasavio.ui.user.UserAgreementActivity;
import com.drasavio.ui.webview.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** About us: the app's version and update, its texts, closing the account, the app info and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest extends SettingBase {

    /**
     * Logs in before opening settings, because the settings page is reached as a signed-in user.
     * Clicking the about-us row starts the page, and next is used to get that started activity, so
     * every test begins from the same route.
     */
    private AboutUsActivity about() {
        loggedIn("10001");
        SettingActivity settings = page(PageManager::openSettingPage);
        click(settings, R.id.setting_about_us);
        return next(settings);
    }

    /**
     * Returns the intent the click started, or null if it started none. Each call takes one entry
     * from the shadow's queue of started intents, so calls made one after another each see their
     * own click's intent.
     */
    private Intent opened(AboutUsActivity page, int id) {
        click(page, id);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionAndChecksForAnUpdate() {
        AboutUsActivity page = about();
        // Before any check the page shows the installed version 2.0, while the stub's appVersion
        // record reports 2.1.
        assertEquals("2.0", text(page, R.id.tv_abooutVersion));
        assertEquals("分享Drasavio", text(page, R.id.tv_about_share));

        click(page, R.id.ll_app_update);
        // get(0) is the first appVersion request the stub recorded; the update check sends
        // platform=android.
        assertEquals("android", server.received("appVersion").get(0).fields.get("platform"));
        assertEquals("2.1", text(page, R.id.tv_appUpdate));
        // A newer version does two things: it updates the row text and opens a dialog whose title
        // names that version.
        assertEquals("发现新版本 2.1", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());

        // Setting the server's version to the installed 2.0 turns the second check into the
        // up-to-date case, where the row shows 2.0 and only a toast appears.
        server.data().getJSONObject("appVersion").put("version", "2.0");
        click(page, R.id.ll_app_update);
        assertEquals("2.0", text(page, R.id.tv_appUpdate));
        assertEquals("当前为最新版本", toast());
    }

    @Test
    public void aDownloadedUpdateAsksOnceToAllowInstalls() {
        AboutUsActivity page = about();
        // Storage permissions are granted first so the download can start as soon as the dialog's
        // right button is clicked.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(page, R.id.ll_app_update);
        dialogClick(R.id.dialog_right);
        assertEquals("开始下载新版本", toast());
        DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is read from the update manager's private downloadId field, because it
        // is needed to find the enqueued request in the shadow DownloadManager.
        long id = ReflectionHelpers.getField(AppUpdateManager.getInstance(), "downloadId");
        // The request is marked successful before the completion broadcast carrying the same id is
        // sent. settle then lets the work the broadcast triggers finish.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        page.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();

        // installs are not allowed: the settings page asks once, and coming back without allowing them says so
        Intent allow = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // Answering the settings screen with RESULT_CANCELED leaves installs disallowed. The null
        // next intent shows the page does not ask a second time.
        shadowOf(page).receiveResult(allow, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("请允许安装应用后重试", toast());
    }

    @Test
    public void entriesOpenTheTextsTheAccountClosingAndTheAppInfo() {
        AboutUsActivity page = about();
        // The service and privacy rows open the same agreement activity and differ only in the
        // INTENT_TYPE extra.
        Intent service = opened(page, R.id.tv_about_service);
        assertEquals(UserAgreementActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("agreement", service.getStringExtra("INTENT_TYPE"));
        assertEquals("privacy", opened(page, R.id.tv_about_privacy).getStringExtra("INTENT_TYPE"));

        Intent closing = opened(page, R.id.setting_user_delete);
        assertEquals(WebPageActivity.class.getName(), closing.getComponent().getClassName());
        // Only the start of the URL is compared, so anything the page appends after the
        // closing-account address is ignored.
        assertTrue(closing.getStringExtra("url").startsWith("https://h5.stub.invalid/page/cancelAccount/index.html"));

        // the app info shows after six quick taps on the logo
        for (int i = 0; i < 5; i++) {
            click(page, R.id.iv_about_logo);
        }
        // After five taps no info dialog may be showing. dialog() can be null when no dialog was
        // ever opened, which is why both cases are accepted.
        assertTrue(dialog() == null || !dialog().isShowing());
        // The sixth tap opens the dialog whose content starts with the package name.
        click(page, R.id.iv_about_logo);
        assertTrue(((TextView) dialog().findViewById(R.id.dialog_content)).getText().toString().startsWith("包名：com.drasavio"));
    }

    @Test
    public void sharesTheAppWithTheInviteTexts() {
        AboutUsActivity page = about();
        click(page, R.id.tv_about_share);
        // Opening the share dialog first loads the share texts with type=app.
        assertEquals("app", server.received("inviteSharePics").get(0).fields.get("type"));
        dialogClick(R.id.share_weixin_friends);
        // The chat app is not installed under the test runner, so sharing to friends ends in the
        // not-installed toast.
        assertEquals("分享失败：没有安装应用", toast());

        // the texts are loaded once
        click(page, R.id.tv_about_share);
        // The second click shows the dialog again, and the request count stays at 1, so the first
        // answer is reused.
        assertTrue(dialog().isShowing());
        assertEquals(1, server.received("inviteSharePics").size());
    }
}
