/*
 * Robolectric tests for PublishLiveActivity against the stub server. open grants the runtime
 * permissions the page checks and then opens it through PageManager. cover answers the photo
 * picker and the crop page in turn, then waits for the single upload. confirm clicks a button in
 * the most recent dialog. The tests cover a booked and then an immediate broadcast with the
 * uploaded cover, refusal without a title or a cover, the 20-character title limit, and the prompt
 * to drop or resume an interrupted broadcast.
 */
package com.drasavio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.liveOrder.Pages;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.live.PublishLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** Starting a broadcast: title and cover, now or booked, and resuming one that stopped. */
@RunWith(RobolectricTestRunner.class)
public class PublishLiveTest extends Pages {

    static PublishLiveActivity open() {
        // Camera, audio and both storage permissions are granted before the page opens, so it does
        // not stop at permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PageManager.openAnchorStartLivePage(RuntimeEnvironment.getApplication());
        return started();
    }

    static void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the latest dialog to contain the given button id, or findViewById returns null.
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture for the cover and crops it, as the picker and the crop page answer. */
    void cover(PublishLiveActivity page) {
        // The static FileProvider cache is reset so this test's cache directory is resolved again,
        // not one kept from an earlier test.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        click(page, R.id.publish_cover_pic);
        Intent picker = shadowOf(page).getNextStartedActivity();
        // The picker answers with one path under the cache's photopicker folder. The page must
        // then start a crop with the standard camera crop action.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(page.getCacheDir() + "/photopicker/1.jpg"))));
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Backend.cropped(page, crop, "cover");
        // Exactly one upload request is expected for the cropped cover.
        Backend.waitFor(() -> server.received("upload").size() == 1);
        Backend.settle();
    }

    @Test
    public void publishesBookedAndThenNowWithTheUploadedCover() {
        login(server, "10003");
        PublishLiveActivity page = open();
        ((EditText) page.findViewById(R.id.et_title)).setText("老白的晚间直播");
        cover(page);
        // coverUrl is a private field of the page, set once the upload reply has been handled. Its
        // value is later compared with the request.
        Backend.waitFor(() -> ReflectionHelpers.getField(page, "coverUrl") != null);
        String url = ReflectionHelpers.getField(page, "coverUrl");

        click(page, R.id.bt_publish_forward);
        // Booking opens a dialog that is confirmed first, and then a second dialog whose right
        // button sends the booking.
        LiveTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        confirm(R.id.dialog_right);
        Backend.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.Received booked = server.received("liveFixedLive").get(0);
        assertEquals(url, booked.fields.get("cover_image"));
        // start_time only has to be a positive number here; its exact value is not checked.
        assertTrue(Long.parseLong(booked.fields.get("start_time")) > 0);

        // Publishing straight away after a booking still works, and the page finishes after it.
        click(page, R.id.bt_publish);
        Backend.waitFor(page::isFinishing);
        assertEquals("老白的晚间直播", server.received("liveStartLive").get(0).fields.get("title"));
    }

    @Test
    public void refusesNoTitleOrNoCoverAndCutsTheTitleAt20() {
        login(server, "10003");
        PublishLiveActivity page = open();
        click(page, R.id.bt_publish);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        EditText title = page.findViewById(R.id.et_title);
        // 21 characters are typed; the field keeps 20, and the counter shows "20/20".
        title.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, title.getText().length());
        assertEquals("20/20", text(page, R.id.title_zishu));
        click(page, R.id.bt_publish);
        // The cover check runs only once a title is present, and neither refusal sends a start
        // request.
        assertEquals("请先上传封面图", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("liveStartLive").isEmpty());
    }

    @Test
    public void aBroadcastCutOffIsDroppedOrResumed() {
        login(server, "10002");
        open();
        // For this user the stub reports a stopped broadcast, so a dialog appears when the page
        // opens.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        confirm(R.id.dialog_left);
        Backend.waitFor(() -> server.received("liveUnRestoreLive").size() == 1);
        Backend.settle();
        JSONObject state = StubServer.first(server.data().getJSONArray("liveStates"), "user_id", "10002");
        // The left button drops the broadcast, and the stub's state record for the user goes back
        // to status 0.
        assertEquals(0, state.getIntValue("status"));

        // fluentPut edits the stub's record in place, so the next status query reports a broadcast
        // that stopped unusually.
        state.fluentPut("status", 1).fluentPut("unusual_stop", 1);
        PublishLiveActivity page = open();
        // Each opening queries the status once, so 2 means this second page has asked.
        Backend.waitFor(() -> server.received("liveGetLiveStatus").size() == 2);
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idle();
        // This time the right button resumes the broadcast, which sends one restore request and
        // closes the page.
        confirm(R.id.dialog_right);
        Backend.waitFor(page::isFinishing);
        assertEquals(1, server.received("liveRestoreLive").size());
    }
}
