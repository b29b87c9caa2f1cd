/*
 * Tests the invite-friends page, its rules page and the sleep-reward page's invite slots against
 * the stub server. Before each test, three PNG posters are written to the app's files folder and
 * their paths are placed in the stub's invite record, so the page's gallery loads real files. The
 * user is then logged in as 10001. Most tests open the page and wait for the gallery adapter
 * before checking clipboard text, saved files, the everydayTask report or started activities. The
 * failed-load test removes the invite record before opening the page, and one sleep test shortens
 * the first invite's countdown before starting that page.
 */
package com.drasavio.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.commonlib.widget.TitleBar;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.activities.SleepMakeMoneyActivity;
import com.drasavio.ui.mine.activity.InviteFriendsActivity;
import com.drasavio.ui.mine.activity.InviteHelperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Inviting friends: the posters, sharing or saving the one in view, the invite link, and the sleep reward's invite slots. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends SettingBase {

    /**
     * Paths of the three poster files, in write order. The same array becomes the stub's invite
     * image list, so index 1 is the second poster in the gallery.
     */
    private final JSONArray posters = new JSONArray();

    @Before
    public void posters() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted on the application, so saving a poster to the
        // gallery does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 3; i++) {
            File poster = new File(app.getFilesDir(), "poster" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(poster)) {
                // Widths 60, 61 and 62 give each poster different bytes. Comparing a saved file
                // with the posters therefore shows which one was saved.
                Bitmap.createBitmap(60 + i, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            posters.add(poster.getPath());
        }
        // The posters must be in the stub data before any test opens the page.
        server.data().getJSONObject("invite").put("image", posters);
        loggedIn("10001");
    }

    private InviteFriendsActivity invitePage() {
        InviteFriendsActivity page = page(PageManager::openInviteFriendsPage);
        RecyclerView gallery = page.findViewById(R.id.list_pic);
        // The posters load in the background. The test waits until the gallery has an adapter
        // before using the page.
        Backend.waitFor(() -> gallery.getAdapter() != null);
        return page;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item's text of the primary clip. It fails if nothing has been copied
        // yet, so call it only after a copy.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsThePostersAndCopiesTheInviteLink() {
        InviteFriendsActivity page = invitePage();
        assertEquals("app", server.received("inviteSharePics").get(0).fields.get("type"));
        // A successful load hides the loading view.
        assertEquals(View.GONE, page.findViewById(R.id.page_loading).getVisibility());
        // The gallery has one item per poster path, which makes three.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.list_pic)).getAdapter().getItemCount());

        click(page, R.id.share_invite_url);
        assertEquals("链接已复制", toast());
        // For user 10001 the copied text is the nickname, the register page URL and the code
        // AB1001.
        assertEquals("小蓝邀请你加入，下载地址：https://h5.stub.invalid/page/register/index.html，邀请码：AB1001", clipboard());
        // a custom invite code goes before the given one
        loggedIn("10002");
        // The same page, clicked again after 10002 logs in, copies a text ending in QING88. The
        // user is therefore read at click time.
        click(page, R.id.share_invite_url);
        assertTrue(clipboard().endsWith("邀请码：QING88"));

        ((TitleBar) page.findViewById(R.id.title_bar)).getActionText().performClick();
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals("com.drasavio.ui.mine.activity.InviteHelperActivity", rules.getComponent().getClassName());
        assertEquals("<p>每邀请一位好友注册，奖励10积分。</p>", rules.getStringExtra("INTENT_CONTENT"));
        // Building the helper activity from that same intent shows the HTML is wrapped in a body
        // element before it reaches the web view.
        Activity helper = Robolectric.buildActivity(InviteHelperActivity.class, rules).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) helper.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<body><p>每邀请一位好友注册，奖励10积分。</p></body>"));
    }

    @Test
    public void savesOrSharesThePosterInViewAndReportsTheDailyTask() throws Exception {
        InviteFriendsActivity page = invitePage();
        click(page, R.id.share_invite_pic);
        // Saving runs in the background, so the test waits for the success toast rather than
        // checking at once.
        dialogClick(R.id.share_save_local);
        Backend.waitFor(() -> "保存本地成功".equals(toast()));
        // The save leaves exactly one file in the cache's share_pics folder.
        File[] saved = new File(page.getCacheDir(), "share_pics").listFiles();
        assertEquals(1, saved.length);
        // the gallery opens on the second poster
        assertTrue(Arrays.equals(Files.readAllBytes(new File(posters.getString(1)).toPath()), Files.readAllBytes(saved[0].toPath())));
        // Saving alone reports no daily task; only the share further down does.
        assertTrue(server.received("everydayTask").isEmpty());

        click(page, R.id.share_invite_pic);
        dialogClick(R.id.share_weixin_friends);
        // The report is sent in the background. The test waits until it arrives, then settles so
        // any remaining work finishes before the fields are read.
        Backend.waitFor(() -> !server.received("everydayTask").isEmpty());
        Backend.settle();
        // The share reports the daily task with task_type 2.
        assertEquals("2", server.received("everydayTask").get(0).fields.get("task_type"));

        // a gallery that refuses the picture: the save still ends
        Robolectric.buildContentProvider(RefusingGallery.class).create(MediaStore.AUTHORITY);
        click(page, R.id.share_invite_pic);
        dialogClick(R.id.share_save_local);
        // The progress dialog shown for the save must close even though the insert threw.
        Dialog progress = dialog();
        Backend.waitFor(() -> !progress.isShowing());
    }

    /** A gallery that takes no new pictures, as one without the storage permission. */
    public static class RefusingGallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true lets the provider be created and registered.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert fails with this SecurityException, which is the failure the save must
            // get through.
            throw new SecurityException("no storage permission");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFailedLoadShowsItsMessageAndSharesNothing() {
        // Without the invite record, the stub answers the load with an error whose message the
        // page shows in its empty view.
        server.data().remove("invite");
        // the page's route, as a banner or menu entry opens it
        InviteFriendsActivity page = page(home -> PageManager.openPage(home, "InviteSharePage", ""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_loading).getVisibility());
        assertEquals("no such record", text(page, R.id.widget_empty_text));
        // With nothing loaded, neither share button does anything: no toast and no dialog follow.
        click(page, R.id.share_invite_url);
        click(page, R.id.share_invite_pic);
        assertEquals(null, toast());
        assertEquals(null, dialog());
    }

    private static View slot(SleepMakeMoneyActivity page, int index) {
        // Views are looked up by adapter position through the layout manager, so a position that
        // is not laid out gives null.
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(index);
    }

    private static String slotName(SleepMakeMoneyActivity page, int index) {
        View name = slot(page, index).findViewById(R.id.tv_nickname);
        // A slot shows either the friend's nickname or, when that view is not visible, the
        // countdown text. The helper returns whichever one is visible.
        TextView shown = name.getVisibility() == View.VISIBLE ? (TextView) name : slot(page, index).findViewById(R.id.sleep_invite_time);
        return shown.getText().toString();
    }

    @Test
    public void sleepSlotsShowTheInvitedFriendsAndInvite() {
        SleepMakeMoneyActivity page = start(new Intent(RuntimeEnvironment.getApplication(), SleepMakeMoneyActivity.class));
        // In the stub data, slot 1 is counting down, slot 2 holds an invited friend and slot 3 is
        // free and offers the invite.
        assertEquals("01:00:00", slotName(page, 1));
        assertEquals("老白", slotName(page, 2));
        assertEquals("邀请好友", slotName(page, 3));
        slot(page, 2).performClick();
        // Tapping a friend's slot starts no activity.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        slot(page, 3).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEndedCountdownReloadsTheSlotsThatThenOfferInviteOrVideo() {
        // A 2-second countdown on the first invite ends within the 3 seconds idled just after.
        server.data().getJSONArray("sleepInvites").getJSONObject(0).put("countdown_time", 2);
        SleepMakeMoneyActivity page = start(new Intent(RuntimeEnvironment.getApplication(), SleepMakeMoneyActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        // There are two sleepInviteList requests: the first load, and the reload after the
        // countdown reaches zero.
        assertEquals(2, server.received("sleepInviteList").size());

        // After the reload, slot 4 opens a dialog. Its left button starts nothing, and its right
        // button opens the invite page.
        slot(page, 4).performClick();
        assertEquals("邀请好友赢积分！", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        dialogClick(R.id.dialog_left);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        slot(page, 4).performClick();
        dialogClick(R.id.dialog_right);
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
