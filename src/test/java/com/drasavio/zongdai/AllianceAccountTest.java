/*
 * Checks the alliance account page against the stub server. Each test starts on the page opened by
 * route, waiting until a Taobao account row and the id 1001 show, then works through its dialogs.
 * Dialog fields are filled by walking the latest dialog's views. Results are checked in the
 * received request fields, the server's stored data, toasts, and the intents the page starts.
 * Adding a JD account goes through platform choice, form, confirm alert and request. Taobao and
 * Pinduoduo instead go through web authorisation, and the list reloads when the page resumes.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.ui.zongdai.AddAllianceAccountActivity;
import com.drasavio.ui.zongdai.AllianceAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The agent's alliance accounts per platform: editing, adding (JD by its key, the others on the web). */
@RunWith(RobolectricTestRunner.class)
public class AllianceAccountTest extends AgentPages {

    private AllianceAccountActivity page;
    private View root;

    @Before
    public void setUp() {
        // Both waits run before every test, so each test starts after the lists have replied.
        page = open("AllianceAccountPage");
        root = page.getWindow().getDecorView();
        waitShown(root, "小蓝的淘宝|");
        waitShown(root, "1001|");
    }

    /** Types the values into the latest dialog's fields, in order. */
    private static void type(String... values) {
        // Fields are collected depth first in view order, so values map to fields as laid out in
        // the dialog. Fewer values leave later fields untouched, and more values than fields
        // throws IndexOutOfBoundsException.
        List<EditText> fields = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    private static void collect(View view, List<EditText> fields) {
        // An EditText is not searched further; any other view group is walked child by child.
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @Test
    public void editsAnAccount() {
        // Tapping the account name opens its edit dialog, and only the first field, the name, is
        // retyped.
        tap(root, "小蓝的淘宝");
        assertTrue(shownInDialog().startsWith("编辑淘宝账号|"));
        type("店铺号");
        tapDialog("确定");
        waitShown(root, "店铺号|");
        assertEquals("店铺号", server.received("editAliConfig").get(0).fields.get("name"));
        // pid_android was never typed, so the edit request must resend the account's stored value
        // with the new name.
        assertEquals("mm_1_2_3", server.received("editAliConfig").get(0).fields.get("pid_android"));
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAJdAccountAfterConfirmingAndShowsARefusal() {
        click(page.findViewById(R.id.add_account_btn));
        Backend.waitFor(() -> shownInDialog().startsWith("选择平台|"));
        assertFalse(shownInDialog().contains("拼多多"));
        tapDialog("京东");
        // Choosing JD also turns the pager to index 1 before the form dialog shows.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(shownInDialog().startsWith("添加京东账号|"));
        // The second field, the key, is left empty. The confirm alert still shows, and only after
        // it is accepted does the refusal toast appear.
        type("2002", "", "2002_1");
        tapDialog("确定");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Backend.waitFor(() -> "请填写联盟ID和授权Key".equals(ShadowToast.getTextOfLatestToast()));

        click(page.findViewById(R.id.add_account_btn));
        tapDialog("京东");
        type("2002", "k2", "2002_1");
        tapDialog("确定");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitShown(root, "2002|");
        // Exactly one getAllianceConfig request is received over both attempts. The new key is
        // read from the server's stored jd list, where it is the second entry.
        assertEquals(1, server.received("getAllianceConfig").size());
        assertEquals("k2", server.data().getJSONObject("allianceAccounts").getJSONArray("jd").getJSONObject(1).getString("union_key"));
    }

    @Test
    public void taobaoIsAuthorisedOnTheWebAndReloadedOnReturn() {
        click(page.findViewById(R.id.add_account_btn));
        Backend.waitFor(() -> shownInDialog().startsWith("选择平台|"));
        tapDialog("淘宝");
        // Taobao opens no form: the page starts another activity whose url extra carries the
        // authorisation address.
        Backend.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("https://stub.invalid/authorize/ali?follow_auth=1", web.getStringExtra("url"));
        // Pausing and resuming the last opened controller acts as the return from that page, which
        // fetches the list a second time.
        last().pause().resume();
        Backend.waitFor(() -> server.received("getAliConfigList").size() == 2);
        // settle and idle let the reload's replies reach the views before the pager is moved.
        Backend.settle();
        idle();

        // the Pinduoduo account is authorised again from its row
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Changing the page in code needs the looper run so the third tab's list is built and
        // loaded.
        idle();
        waitShown(root, "8800_1|");
        // The tap is made inside the tab showing 8800_1, so a same-named text in another tab
        // cannot be hit.
        tap(tabShowing(page, "8800_1"), "重新授权");
        Backend.waitFor(() -> server.received("getPDDAuthorize").size() == 1);
        Backend.settle();
        // follow_auth is 2 for this row's re-authorisation, not the 1 of the add flow's web
        // address.
        assertEquals("2", server.received("getPDDAuthorize").get(0).fields.get("follow_auth"));
    }

    @Test
    public void oldAddPageOnlyCloses() {
        // Started directly with INTENT_TYPE 1 instead of by route; tapping its add text only
        // finishes the page.
        AddAllianceAccountActivity add = start(AddAllianceAccountActivity.class, new Intent().putExtra("INTENT_TYPE", 1));
        assertTrue(shown(add.getWindow().getDecorView()).contains("新增联盟账号|"));
        click(add.findViewById(R.id.tv_add));
        assertTrue(add.isFinishing());
    }
}
