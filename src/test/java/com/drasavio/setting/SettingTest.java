/*
 * Tests the settings page as stub users 10001, 10002 and 10003, whose stub records differ, so each
 * test picks the one whose data it needs. It covers the profile rows and their edit dialogs, the
 * avatar path from picker through crop to upload, unbinding and binding the chat account, order
 * privacy, the payment-account row, the two authorisation rows, the cache size and clearing,
 * logging out, and a hidden long press. settings logs a user in and then opens the page. last
 * picks the newest recorded request of a call, so a test can check what each click sent.
 */
package com.drasavio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.commonlib.manager.UserManager;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.Backend;
import com.drasavio.server.StubServer;
import com.drasavio.ui.mine.activity.AboutUsActivity;
import com.drasavio.ui.mine.activity.BeianSuccessActivity;
import com.drasavio.ui.mine.activity.SettingActivity;
import com.drasavio.ui.user.LoginActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The settings page: the profile, bindings, privacy, the Taobao rows, the cache and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends SettingBase {

    /**
     * Logging in must come first, because the page shows the logged-in user's data.
     */
    private SettingActivity settings(String userId) {
        loggedIn(userId);
        return page(PageManager::openSettingPage);
    }

    private StubServer.Received last(String call) {
        // Takes the final entry of the recorded list, and throws if the call was never received.
        return server.received(call).get(server.received(call).size() - 1);
    }

    @Test
    public void showsTheUserAndSavesANickname() {
        SettingActivity page = settings("10001");
        assertEquals("小蓝", row(page, R.id.setting_nickName));
        assertEquals("xiaolan_wx", row(page, R.id.setting_wechat_num));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", row(page, R.id.setting_bind_phone));
        assertEquals("已绑定", row(page, R.id.setting_bind_wx));
        assertEquals("已绑定", row(page, R.id.setting_bind_zfb));
        assertEquals("未开启", row(page, R.id.setting_privacy));
        assertEquals("当前版本2.0", row(page, R.id.setting_about_us));

        // an empty name is refused in the dialog
        click(page, R.id.setting_nickName);
        // An empty nickname stops in the dialog with a prompt, and no editUserInfo request is
        // sent.
        dialogType("");
        dialogClick(R.id.dialog_right);
        assertEquals("请输入昵称", toast());
        assertTrue(server.received("editUserInfo").isEmpty());

        dialogType("小蓝蓝");
        dialogClick(R.id.dialog_right);
        assertEquals("小蓝蓝", last("editUserInfo").fields.get("nickname"));
        // Saving the nickname also sends wechat_id, which is empty for this user.
        assertEquals("", last("editUserInfo").fields.get("wechat_id"));
        assertEquals("保存成功", toast());
        assertEquals("小蓝蓝", row(page, R.id.setting_nickName));

        // The setting_wechat_num dialog saves through the same editUserInfo call, this time
        // filling wechat_id.
        click(page, R.id.setting_wechat_num);
        dialogType("lan_2");
        dialogClick(R.id.dialog_right);
        assertEquals("lan_2", last("editUserInfo").fields.get("wechat_id"));
        assertEquals("lan_2", row(page, R.id.setting_wechat_num));
    }

    @Test
    public void uploadsTheCroppedPhotoAsTheAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the cache folder of the first test that used it
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        SettingActivity page = settings("10002");
        click(page, R.id.setting_change_photo);
        Intent picker = shadowOf(page).getNextStartedActivity();
        File photo = new File(page.getCacheDir(), "picked.jpg");
        // An empty file in the cache folder gives the picker result a real path to hand on.
        new FileOutputStream(photo).close();
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));

        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent gets the photo as a file-provider content URI under the cache root, not
        // as a plain file path.
        assertEquals("content://com.drasavio.fileprovider/cache/picked.jpg", crop.getData().toString());
        // Backend.cropped gets the page, the crop intent and the upload type avatar. settle then
        // lets the upload and the profile save finish.
        Backend.cropped(page, crop, "avatar");
        settle();
        StubServer.Received upload = server.received("upload").get(0);
        assertEquals("avatar", upload.fields.get("type"));
        // The url_full returned for the upload becomes both the avatar sent to editUserInfo and
        // the avatar kept on the local user.
        String url = server.data().getJSONArray("uploads").getJSONObject(0).getString("url_full");
        assertEquals(url, last("editUserInfo").fields.get("avatar"));
        assertEquals(url, UserManager.getInstance().getUserInfo().getAvatar());
        assertEquals("保存成功", toast());
    }

    @Test
    public void unbindsAndBindsWechat() {
        SettingActivity page = settings("10001");
        click(page, R.id.setting_bind_wx);
        // Confirming the unbind dialog sends exactly one unbindwx request.
        dialogClick(R.id.dialog_right);
        assertEquals(1, server.received("unbindwx").size());
        assertEquals("解绑成功", toast());
        assertEquals("未绑定", row(page, R.id.setting_bind_wx));

        // without WeChat on the phone the authorisation fails quietly
        click(page, R.id.setting_bind_wx);
        // When authorisation returns no account, no mobilebindwx request is sent.
        assertTrue(server.received("mobilebindwx").isEmpty());

        // With this test account set on the share API, authorisation succeeds. Its openid is then
        // sent inside wx_info.
        UMShareAPI.testWechatAccount = Map.of("openid", "wx-10001");
        click(page, R.id.setting_bind_wx);
        assertTrue(last("mobilebindwx").fields.get("wx_info").contains("wx-10001"));
        assertEquals("绑定成功", toast());
        assertEquals("已绑定", row(page, R.id.setting_bind_wx));
        // A successful bind stores Wx_bind as the string 1 on the local user.
        assertEquals("1", UserManager.getInstance().getUserInfo().getWx_bind());
    }

    @Test
    public void switchesOrderPrivacyOnAndOff() {
        SettingActivity page = settings("10001");
        click(page, R.id.setting_privacy);
        // Switching on sends order_privacy 1 and keeps 1 on the local user. Switching off sends
        // -1.
        assertEquals("1", last("editUserPrivacy").fields.get("order_privacy"));
        assertEquals("已开启", row(page, R.id.setting_privacy));
        assertEquals(1, UserManager.getInstance().getUserInfo().getPrivacy_order());
        assertEquals("隐私保护已开启，您的上级将无法查看您的具体订单商品信息",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        click(page, R.id.setting_privacy);
        assertEquals("-1", last("editUserPrivacy").fields.get("order_privacy"));
        assertEquals("未开启", row(page, R.id.setting_privacy));
    }

    @Test
    public void alipayRowShowsTheBindingAndTheBindingPageAnswer() {
        SettingActivity page = settings("10002");
        assertEquals("未绑定", row(page, R.id.setting_bind_zfb));
        click(page, R.id.setting_bind_zfb);
        Intent binding = shadowOf(page).getNextStartedActivity();
        // The binding page is started with TYPE 1; 0 is only the fallback if the extra were
        // missing.
        assertEquals(1, binding.getIntExtra("TYPE", 0));
        // Returning an account and a name with RESULT_OK turns the row to bound.
        shadowOf(page).receiveResult(binding, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_ACCOUNT", "qing@example.com").putExtra("INTENT_NAME", "阿青"));
        assertEquals("已绑定", row(page, R.id.setting_bind_zfb));
    }

    @Test
    public void taobaoRowsOpenTheAuthorisationOrCheckIt() {
        SettingActivity page = settings("10001");
        assertEquals("已授权", row(page, R.id.setting_taobao_beian));
        assertEquals("未授权,点击去授权", row(page, R.id.setting_taobao_authorization));
        click(page, R.id.setting_taobao_beian);
        // next gets the success page the click started, which shows the account nickname from the
        // stub data.
        BeianSuccessActivity success = next(page);
        assertEquals("小蓝的淘宝", ((TextView) success.findViewById(R.id.tv_beian_nickname)).getText().toString());
        click(success, R.id.bt_goto);
        // The page's button finishes it.
        assertTrue(success.isFinishing());

        // the Taobao sign-in is not to be had here
        click(page, R.id.setting_taobao_authorization);
        assertEquals("淘宝授权失败", toast());

        page = settings("10003");
        assertEquals("未授权,点击去授权", row(page, R.id.setting_taobao_beian));
        // Counting checkBeian requests before and after shows that the click sends one check
        // before prompting to authorise first.
        int checks = server.received("checkBeian").size();
        click(page, R.id.setting_taobao_beian);
        assertEquals("请先完成淘宝授权", toast());
        assertEquals(checks + 1, server.received("checkBeian").size());
    }

    @Test
    public void clearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 zero bytes give a cache size of 2.00KB, that is 2048 / 1024 shown with two
            // decimals.
            out.write(new byte[2048]);
        }
        SettingActivity page = settings("10001");
        assertEquals("2.00KB", row(page, R.id.setting_clear_cache));
        click(page, R.id.setting_clear_cache);
        dialogClick(R.id.dialog_right);
        // Clearing deletes the file and leaves the size row empty.
        assertFalse(cached.exists());
        assertEquals("", row(page, R.id.setting_clear_cache));
    }

    @Test
    public void logsOutEvenWhenTheServerFails() {
        SettingActivity page = settings("10001");
        // The about-us page is opened too, so the test can show that logging out finishes it as
        // well as settings.
        AboutUsActivity about = page(PageManager::openAboutUsPage);
        click(page, R.id.setting_user_logout);
        dialogClick(R.id.dialog_right);
        // The logout request carries the user's stub token.
        assertEquals("token-10001", server.received("logOut").get(0).fields.get("token"));
        assertEquals("退出成功", toast());
        assertNull(UserManager.getInstance().getUser());
        assertTrue(events.contains("login_out"));
        assertTrue(page.isFinishing() && about.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page = settings("10002");
        // Changing the second stub user's token on the server makes the logout request fail. The
        // local user is still cleared.
        server.data().getJSONArray("users").getJSONObject(1).put("token", "gone");
        click(page, R.id.setting_user_logout);
        dialogClick(R.id.dialog_right);
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void holdingTheHiddenAreaFiveSecondsPostsSuperMan() {
        View area = settings("10001").findViewById(R.id.mine_bt_custom);
        // Both touch events use the same timestamps. The hold time comes from how long the looper
        // is idled between down and up.
        long now = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A press released after 3 seconds posts no superMan, even after 3 more seconds have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(events.contains("superMan"));

        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A press held for 5 seconds posts superMan without any release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(events.contains("superMan"));
    }
}
