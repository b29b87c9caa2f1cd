package com.commonlib.act.tbsearchimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.commonlib.BaseApplication;
import com.commonlib.entity.TBSearchImgEntity;
import com.commonlib.manager.RequestManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DataCacheUtils;

import java.util.Collections;
import java.util.List;

/**
 * The Taobao picture search's price-comparison float: a button drawn over other apps that opens the
 * picture search page ({@link #url}, fetched for the logged-in user). The switch is kept between starts;
 * the page's settings are fetched at start and cached for the picture search page.
 */
public class TBSearchImgUtil {

    /** Request code of the overlay permission page. */
    public static final int REQUEST_PERMISSION = 10088;

    /** The picture search page, once fetched in this run. */
    public static String url;

    /**
     * The float now in the window manager, or null. While it is set, enable adds nothing, so at
     * most one float exists.
     */
    private static View floatView;

    /** Told the picture search page's address (code: the reply's rsp_code), or that it could not be had. */
    public interface OnTbSearchListener {
        void onFailure();

        void onSuccess(int code, String url);
    }

    private static SharedPreferences preferences(Context context) {
        // The switch is stored in this private file under "switch_on".
        return context.getSharedPreferences("tb_search_img", Context.MODE_PRIVATE);
    }

    /** Fetches the picture search page's settings and caches them (one entry) for the page. */
    public static void requestConfig(final Context context) {
        RequestManager.tbSearchImgCfg(new SimpleHttpCallback<TBSearchImgEntity>(context) {
            @Override
            public void success(TBSearchImgEntity entity) {
                // A reply without cfg leaves the earlier cached entry in place.
                if (entity.getCfg() != null) {
                    // Cached as a one-item list; enable reads item 0 for the float's label.
                    DataCacheUtils.saveDataList(context, Collections.singletonList(entity.getCfg()));
                }
            }
        });
    }

    /** Fetches the picture search page's address for the logged-in user. */
    public static void requestUrl(Context context, final OnTbSearchListener listener) {
        RequestManager.tbSearchImgUrl(new SimpleHttpCallback<TBSearchImgEntity>(context) {
            @Override
            public void success(TBSearchImgEntity entity) {
                // rsp_code is passed on unchecked, so the listener decides which codes mean a
                // usable url. Only error() reaches onFailure.
                listener.onSuccess(entity.getRsp_code(), entity.getUrl());
            }

            @Override
            public void error(int code, String msg) {
                listener.onFailure();
            }
        });
    }

    /** Whether the user turned the float on (and it was not turned off since). */
    public static boolean isFeatureEnabled(Context context) {
        return preferences(context).getBoolean("switch_on", false);
    }

    /** Keeps the switch's state between starts. */
    public static void setSwitchState(boolean on) {
        // Uses the application instead of a Context, so it only works after
        // BaseApplication.onCreate has run.
        preferences(BaseApplication.getInstance()).edit().putBoolean("switch_on", on).apply();
    }

    /** Whether the app may draw over other apps. */
    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Opens the system page that grants drawing over other apps; the page gets {@link #REQUEST_PERMISSION} back. */
    public static void requestPermission(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_PERMISSION);
    }

    /** Shows the float; a tap opens the picture search page. */
    public static void enable(Context context) {
        // A second call while the float shows does nothing, so the float is never added twice.
        if (floatView != null) {
            return;
        }
        // The application context lets the float outlive the screen that enabled it, without the
        // static field holding that screen.
        final Context app = context.getApplicationContext();
        List<TBSearchImgEntity.CfgBean> cfg = DataCacheUtils.readCachedList(app, TBSearchImgEntity.CfgBean.class);
        TextView button = new TextView(app);
        // Until requestConfig has cached a config, the float shows the built-in label.
        button.setText(cfg == null || cfg.isEmpty() ? "比价" : cfg.get(0).getSmartscan_float_text());
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#f73737"));
        // Raw pixels, not dp.
        button.setPadding(24, 16, 24, 16);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is read at tap time, so a url fetched after the float appeared is still
                // used. Starting from the application context needs FLAG_ACTIVITY_NEW_TASK.
                app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(button, params);
        // Set only after addView returns, so a failed add leaves it null and a later enable tries
        // again.
        floatView = button;
    }

    /** Removes the float. */
    public static void disable(Context context) {
        if (floatView != null) {
            ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
            // Cleared so that the next enable adds a new float.
            floatView = null;
        }
    }
}
