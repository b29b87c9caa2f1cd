/*
 * Shows the setup screen for a floating price-comparison window: it fills text and images from one
 * cached config entry and drives an on/off switch image. A logged-in user with the feature enabled
 * gets a registration-status request at start, which presets the switch and the `beianPassed`
 * flag. Tapping the switch turns it off, or walks up to three gates before turning it on: a stored
 * service URL, then login and the registration check, then overlay permission. `updateSwitch` is
 * the single place that changes `switchOn`, the shared state in `TBSearchImgUtil` and the switch
 * image. A permission screen returns through `onActivityResult`, which checks again after a short
 * delay.
 */
package com.drasavio.ui.activities.tbsearchimg;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.act.tbsearchimg.TBSearchImgUtil;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CheckBeianEntity;
import com.commonlib.entity.TBSearchImgEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.RequestManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CheckBeiAnUtils;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.RoundGradientLinearLayout2;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;

import java.util.List;

@Route(path = "/android/TBSearchImgPage")
public class TBSearchImgActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.tv_search_tip)
    TextView tvSearchTip;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.ll_1)
    RoundGradientLinearLayout2 ll1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.ll_2)
    RoundGradientLinearLayout2 ll2;
    @BindView(R.id.tv_switch_title)
    TextView tv_switch_title;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;

    private boolean switchOn = false;//是否开启 的标志
    /**
     * Both the startup request and a successful `CheckBeiAnUtils` check write this flag, and
     * `hasBeian()` in the click path reads it.
     */
    private boolean beianPassed = false;//是否进行 过备案的标志

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tbsearch_img;
    }

    @Override
    protected void initView() {

        mytitlebar.setFinishActivity(this);

        // The cache must hold exactly one config entry; with none or several, no text, image or
        // click listener is set, so the switch does nothing.
        List<TBSearchImgEntity.CfgBean> cfgBeans = DataCacheUtils.readCachedList(mContext, TBSearchImgEntity.CfgBean.class);
        if (cfgBeans != null && cfgBeans.size() == 1) {
            TBSearchImgEntity.CfgBean cfgBean = cfgBeans.get(0);
            if (cfgBean != null) {
                ImageLoader.loadImage(mContext, iv1, StringUtils.nonNull(cfgBean.getSmartscan_video_course_image()));
                ImageLoader.loadImage(mContext, iv2, StringUtils.nonNull(cfgBean.getSmartscan_photo_course_image()));
                // Both cards get the screen width minus 50dp; for example, 1080px minus 150px at
                // density 3 gives 930px. The existing layout params objects are edited in place.
                int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPx(mContext, 50.0F);
                LinearLayout.LayoutParams ll1_params = (LinearLayout.LayoutParams) ll1.getLayoutParams();
                ll1_params.width = width;
                LinearLayout.LayoutParams ll2_params = (LinearLayout.LayoutParams) ll2.getLayoutParams();
                ll2_params.width = width;

                tv_switch_title.setText(StringUtils.nonNull("开启「" + cfgBean.getSmartscan_float_text() + "」比价浮窗"));
                tvSearchTip.setText(StringUtils.nonNull(cfgBean.getSmartscan_content()));
                mytitlebar.setTitle(StringUtils.nonNull(cfgBean.getSmartscan_float_text()));

                // The switch is disabled while checkBeian is in flight so a tap cannot race the
                // result. The success and error callbacks both enable it again.
                if (UserManager.getInstance().isLoggedIn() && TBSearchImgUtil.isFeatureEnabled(mContext)) {
                    iv_switch.setEnabled(false);
                    RequestManager.checkBeian("1", new SimpleHttpCallback(mContext) {
                        @Override
                        public void success(BaseEntity entity) {
                            super.success(entity);
                            CheckBeianEntity beianEntity = (CheckBeianEntity) entity;
                            iv_switch.setEnabled(true);
                            //备案
                            if (beianEntity.getNeed_beian() == 0) {
                                beianPassed = true;
                                updateSwitch(true);
                            } else {
                                beianPassed = false;
                                updateSwitch(false);
                            }
                        }

                        @Override
                        public void error(int code, String msg) {
                            super.error(code, msg);
                            iv_switch.setEnabled(true);
                        }
                    });
                }

                // An on switch turns off at once and its feature is disabled; an off switch is
                // turned on through the checks below.
                iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (switchOn) {
                            //把它关闭
                            updateSwitch(false);
                            TBSearchImgUtil.disable(mContext);
                            return;
                        }

                        // A URL already stored in `TBSearchImgUtil` skips login and the
                        // registration check, leaving only the permission check.
                        if (!TextUtils.isEmpty(TBSearchImgUtil.url)) {
                            if (TBSearchImgUtil.hasPermission(mContext)) {
                                updateSwitch(true);
                                TBSearchImgUtil.enable(mContext);
                            } else {
                                TBSearchImgUtil.requestPermission(TBSearchImgActivity.this);
                            }
                        } else {
                            // Without a URL, the registration check runs from the `onLogin`
                            // callback, and the URL is fetched only after that check succeeds.
                            LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                                @Override
                                public void onLogin() {

                                    CheckBeiAnUtils.getInstance().check(mContext, 1, new CheckBeiAnUtils.BeiAnListener() {
                                        @Override
                                        public boolean hasBeian() {
                                            // Reports the result of the startup request or of an
                                            // earlier success in this screen.
                                            return beianPassed;
                                        }

                                        @Override
                                        public void onStart() {
                                            showProgressDialog();
                                        }

                                        @Override
                                        public void onFinish() {
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            beianPassed = true;

                                            // The `onFailure` branch is empty, so a failed URL
                                            // fetch leaves the switch off with no message.
                                            TBSearchImgUtil.requestUrl(mContext, new TBSearchImgUtil.OnTbSearchListener() {
                                                @Override
                                                public void onFailure() {

                                                }

                                                @Override
                                                public void onSuccess(int code, String url) {
                                                    // Storing the URL in the static field lets later
                                                    // taps take the short path at the URL check.
                                                    TBSearchImgUtil.url = url;
                                                    if (TBSearchImgUtil.hasPermission(mContext)) {
                                                        updateSwitch(true);
                                                        TBSearchImgUtil.enable(mContext);
                                                    } else {
                                                        TBSearchImgUtil.requestPermission(TBSearchImgActivity.this);
                                                    }
                                                }
                                            });
                                        }
                                    });


                                }
                            });
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Updates the shared switch state in `TBSearchImgUtil` and the local flag before the image, so
     * both agree even when the view reference is null.
     */
    private void updateSwitch(boolean b) {
        TBSearchImgUtil.setSwitchState(b);

        switchOn = b;
        if (iv_switch != null) {
            iv_switch.setImageResource(switchOn ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 返回后延迟重新检查并刷新开关状态
        if (requestCode == TBSearchImgUtil.REQUEST_PERMISSION) {
            // Only turns the switch on; if permission is still missing after the 500 ms wait, the
            // switch keeps its current state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TBSearchImgUtil.hasPermission(mContext)) {
                        updateSwitch(true);
                        TBSearchImgUtil.enable(mContext);
                    }
                }
            }, 500);
        }
    }
}
