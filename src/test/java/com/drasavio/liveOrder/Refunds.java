package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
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
import com.drasavio.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Base of the refund tests: the orders' records, the order pages the refund pages are reached from,
 * typing into form rows, picking in list dialogs, and a voucher picture picked, cropped and uploaded.
 */
public abstract class Refunds extends Pages {

    JSONObject customOrder(String id) {
        return StubServer.byId(server.data().getJSONArray("customOrders"), id);
    }

    JSONObject aliOrder(String id) {
        return StubServer.byId(server.data().getJSONArray("aliOrders"), id);
    }

    /** The order's page (a page class reading "order_id"), once it shows the state. */
    static <T extends Activity> T order(Class<T> page, String orderId, String state) {
        T shown = Pages.start(new Intent(RuntimeEnvironment.getApplication(), page).putExtra("order_id", orderId));
        Backend.waitFor(() -> Pages.text(shown, R.id.order_state_des).equals(state));
        return shown;
    }

    /** Types into the view, or into the field of the form row. */
    static void type(Activity page, int id, String text) {
        android.view.View view = page.findViewById(id);
        ((EditText) (view instanceof EditText ? view : view.findViewById(R.id.widget_item_content))).setText(text);
    }

    /** Picks the label in the list dialog that shows it (once it shows) and confirms. */
    static void pick(String label) {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Pages.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Pages.find(dialog.getWindow().getDecorView(), label).performClick();
        dialog.findViewById(R.id.dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the voucher view, picks a picture and crops it, as the picker and the crop page answer; its address once uploaded. */
    String voucher(Activity page, int id) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the first test's cache folder for good: each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Pages.click(page, id);
        Intent picker = shadowOf(page).getNextStartedActivity();
        String photo = new File(page.getCacheDir(), "photopicker/1.jpg").getPath();
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo))));
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Backend.cropped(page, crop, "voucher");
        Backend.waitFor(() -> ReflectionHelpers.getField(page, "voucherUrl") != null);
        return ReflectionHelpers.getField(page, "voucherUrl");
    }
}
