/*
 * Gives each screen three shared services: a permission manager built on first use and fed each
 * permission result, a single loading dialog that every show call replaces, and a touch filter
 * that drops a down event coming within 300 ms of the one before. All the show methods funnel into
 * one private builder, so a screen never holds two loading dialogs at once. Fragments reach the
 * same dialog through their hosting screen.
 */
package com.commonlib.base;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.commonlib.manager.PermissionManager;

/**
 * What every screen has, below {@link com.commonlib.BaseActivity}: its permission manager, the loading
 * dialog, and the guard against a second tap that comes too quickly after the first.
 */
public class BaseAbActivity extends AppCompatActivity {

    /**
     * The test below is strictly less-than: a down 250 ms after the last is quick, while one 300
     * ms after is not.
     */
    private static final long QUICK_CLICK_MS = 300;

    private PermissionManager permissionManager;
    /**
     * The one loading dialog this screen owns, or null when none; showLoading dismisses it before
     * building the next.
     */
    private Dialog progressDialog;
    private boolean interceptQuickClick = true;
    /**
     * Updated even when the down is dropped, so a steady burst of fast taps keeps being dropped
     * until a 300 ms pause.
     */
    private long lastTouchDown;

    public PermissionManager getPermissionManager() {
        // Built on first use, so a screen that never asks for a permission never creates one.
        if (permissionManager == null) {
            permissionManager = new PermissionManager(this);
        }
        return permissionManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Goes through the getter, so a result still finds a manager, and passes on only the code
        // and grant results.
        getPermissionManager().onRequestPermissionsResult(requestCode, grantResults);
    }

    /** Whether a tap that follows the last one too quickly is dropped (the default). */
    public void setInterceptQuickClick(boolean intercept) {
        this.interceptQuickClick = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down events are timed; move and up events always pass, even for a gesture whose
        // down was dropped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            boolean quick = now - lastTouchDown < QUICK_CLICK_MS;
            lastTouchDown = now;
            // Returning true consumes the event so no view sees it; with interception off the time
            // is still recorded.
            if (interceptQuickClick && quick) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    /** The loading dialog; a cancelable one closes on back. */
    public void showProgressDialog(boolean cancelable) {
        showLoading(null, null, cancelable);
    }

    public void showLoadingDialogWithNoTitle() {
        showLoading(null, null, true);
    }

    public void showLoadingDialogWithTitle(String title, String message) {
        showLoading(title, message, true);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared either way, so a dialog already closed by back is not kept as the current one.
        progressDialog = null;
    }

    private void showLoading(String title, String message, boolean cancelable) {
        // A finishing screen gets no new dialog and keeps any it had.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp in pixels: at density 2.0 this is 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(this));
        // Title first, then message, each added only when non-empty, so two nulls give a spinner
        // alone.
        for (String text : new String[]{title, message}) {
            if (!TextUtils.isEmpty(text)) {
                TextView line = new TextView(this);
                line.setText(text);
                line.setGravity(Gravity.CENTER);
                content.addView(line);
            }
        }
        progressDialog = new Dialog(this);
        progressDialog.setContentView(content);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }
}
