/*
 * Splash screen that shows a cached ad image with a one-second countdown and then opens the home
 * page. On a first start, when the stored "version_code" is not 20, initView sends the user to
 * GuidanceActivity instead. Otherwise it takes the first cached SplashADEntity, loads its image
 * and starts MHandler, which updates the skip label each second until the count runs out. Tapping
 * the ad opens its route and stops the countdown; the home page then opens in onResume when the
 * user comes back. Tapping the counter stops the countdown and opens the home page at once.
 */
package com.drasavio.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.SPManager;
import com.commonlib.util.DataCacheUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.SplashADEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.util.AdCheckUtil;

import java.util.ArrayList;

public class AdActivity extends BaseActivity {

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Seconds left, seeded from the ad's native interval and decremented by MHandler once per
     * tick.
     */
    private int countdownSeconds;
    private MHandler handler;
    /**
     * Set when the ad's route page has been opened, so that returning to this screen in onResume
     * goes on to the home page.
     */
    private boolean adClicked;
    private SplashADEntity splashAd;
    int reservedValue = 288;

    /**
     * Drives the countdown with message 100. Each tick shows the current count and then either
     * finishes or reschedules itself one second later. With an interval of 3, the label reads 3, 2
     * and 1 at one-second steps, and the home page opens on the tick that shows 1. An interval of
     * 0 or 1 opens it on the first tick.
     */
    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                tvCount.setText("跳过 " + countdownSeconds);
                if (countdownSeconds <= 1) {
                    jumpToMain();
                } else {
                    countdownSeconds--;
                    handler.sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Runs before the content view is set, so the layout is laid out full screen behind the
        // hidden navigation bar.
        hideSystemUi();  // immersive, hide navigation bar
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected boolean isShowClip() {
        return false;
    }

    @Override
    protected void initView() {
        // First start: the guide shows once, until it stores version_code 20.
        if (SPManager.getInstance().getInt("version_code", 0) != 20) {
            // The guide screen is the one that stores version_code 20, so the next start skips
            // this branch.
            startActivity(new Intent(mContext, GuidanceActivity.class));
            finish();
            return;
        }
        adClicked = false;
        setStatusBar(3);
        ArrayList<SplashADEntity> adInfoList = DataCacheUtils.readCache(mContext, SplashADEntity.class, "SplashADEntity");
        // A missing or empty cache skips the countdown entirely and goes straight to the home
        // page, leaving handler null.
        if (adInfoList != null && adInfoList.size() != 0) {
            this.splashAd = adInfoList.get(0);
            ImageLoader.loadImage(mContext, ivAd, AdCheckUtil.getAdImageUrl(mContext, splashAd));
            countdownSeconds = splashAd.getNative_interval();
            handler = new MHandler();
            handler.sendEmptyMessageDelayed(100, 1000);
        } else {
            jumpToMain();
        }
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive full-screen flags need API 19 (KITKAT); older devices keep their system
            // bars.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing queued ticks here stops a pending countdown message from opening the home
            // page after this screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.iv_ad, R.id.tv_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // Taps on the image do nothing until an ad has been loaded and it carries route
                // info.
                if (this.splashAd == null) {
                    return;
                }
                RouteInfoBean routeInfo = splashAd.getNative_extends();
                if (routeInfo == null) {
                    return;
                }

                PageManager.openRoutePage(mContext, routeInfo);
                this.adClicked = true;
                // The countdown is stopped so the home page isn't opened underneath the ad's route
                // page; onResume opens it later instead.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            case R.id.tv_count:
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                jumpToMain();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adClicked) {
            jumpToMain();
        }
    }

    private void jumpToMain() {
        PageManager.openHomePage(mContext);
    }
}
