/*
 * Shows the about page: app version and logo, plus actions for an update check, the user
 * agreement, the privacy policy, account cancellation and sharing the app. initView fills the
 * header and registers with EventBus, and onDestroy unregisters. onEventChange closes the page
 * when a "login_out" event arrives, the event that logout posts. Sharing fetches invite-share data
 * through loadSharePics, keeps it in inviteSharePics, and showShareDialog builds the share from
 * it. Update checks go through AppUpdateManager, which reports back through listener callbacks;
 * onActivityResult also forwards every result to it.
 */
package com.drasavio.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.manager.appupdate.AppUpdateManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.ClickUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.user.InviteFriendsPicsEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.manager.ShareManager;
import com.drasavio.util.WebUrlHostUtils;
import com.drasavio.widget.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于我们
 **/
@Route(path = "/android/AboutUsPage")
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_about_share)
    TextView tv_about_share;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tv_abooutVersion)
    TextView tvAbooutVersion;
    @BindView(R.id.tv_appUpdate)
    TextView tvAppUpdate;
    @BindView(R.id.iv_about_logo)
    ImageView ivAboutLogo;

    /**
     * Set by the update listener to the outcome of the most recent check.
     */
    private boolean hasNewVersion = false;
    /**
     * Null until the first successful loadSharePics; after that, every share tap reuses it without
     * a new request.
     */
    InviteFriendsPicsEntity inviteSharePics;
    int code = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {

        setInterceptQuickClick(false);
        titleBar.setTitle("关于我们");
        titleBar.setFinishActivity(this);

        tvAbooutVersion.setText(CommonConstants.VERSION_NAME);
        // The label is "分享" followed by the app_label string resource.
        tv_about_share.setText("分享" + getResources().getString(R.string.app_label));

        ImageLoader.load(mContext, ivAboutLogo, AppConfigManager.getInstance().getAppConfig().getApp_logo_image(), R.mipmap.ic_launcher);
        // Balanced by the unregister call in onDestroy; without that, the finished activity would
        // stay subscribed to events.
        EventBus.getDefault().register(this);
        WQPluginUtil.run();
    }

    @Override
    protected void initData() {
        WQPluginUtil.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.ll_app_update, R.id.tv_about_service, R.id.tv_about_privacy, R.id.iv_about_logo, R.id.tv_about_share, R.id.setting_user_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.setting_user_delete:
                // The cancel-account URL is found asynchronously; the web page opens only when
                // onResult fires.
                WebUrlHostUtils.getCancelAccountUrl(mContext, new BaseWebUrlHostUtils.GetH5UrlListener() {
                    @Override
                    public void onResult(String url) {
                        PageManager.startWebPage(mContext, url, "注销账户");
                    }
                });
                break;
            case R.id.ll_app_update:
                //版本更新
                showLoadingDialogWithNoTitle();
                AppUpdateManager.getInstance().checkUpdate(this, new AppUpdateManager.OnAppUpdateListener() {
                    @Override
                    public void onNewVersion(String newVersion) {
                        dismissProgressDialog();
                        hasNewVersion = true;
                        tvAppUpdate.setText(newVersion);

                        // On a new version, the version text is shown and the update dialog opens.
                        // A download starts only after the permission request reports onGranted;
                        // nothing in this listener runs on refusal.
                        AppUpdateManager.getInstance().showUpdateDialog(AboutUsActivity.this, new AppUpdateManager.OnAppUpdateDownListener() {

                            @Override
                            public void onDownload(String downloadUrl) {
                                getPermissionManager().requestPermissions(new PermissionManager.PermissionResultListener() {
                                    @Override
                                    public void onGranted() {
                                        AppUpdateManager.getInstance().download(downloadUrl);
                                    }
                                });
                            }
                        });


                    }

                    @Override
                    public void onLatestVersion(String oldVersion) {
                        // No update: shows the current version text and a "当前为最新版本" toast.
                        dismissProgressDialog();
                        hasNewVersion = false;
                        tvAppUpdate.setText(oldVersion);
                        ToastUtils.show(mContext, "当前为最新版本");
                    }
                });
                break;

            //用户协议
            case R.id.tv_about_service:
                PageManager.startAgreement(mContext, "agreement");
                break;

            case R.id.tv_about_privacy:
                PageManager.startAgreement(mContext, "privacy");
                break;

            case R.id.iv_about_logo:
                // The app-info dialog opens only when ClickUtils.isMultiClick(6) returns true for
                // this tap; other taps do nothing.
                if (ClickUtils.isMultiClick(6)) {
                    DialogManager.getInstance(mContext).showInfoDialog(AppConstants.getAppInfo(mContext, false));
                }

                break;

            case R.id.tv_about_share:
                // With no cached data, the first tap fetches it and opens the dialog on success;
                // later taps skip the request.
                if (inviteSharePics != null) {
                    showShareDialog();
                } else {
                    loadSharePics();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Delivered on the main thread, as ThreadMode.MAIN requires. Any object is accepted, but only
     * an EventBusBean of type "login_out" has an effect: it finishes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        if (object instanceof EventBusBean) {
            EventBusBean event = (EventBusBean) object;
            switch (event.getType()) {
                case "login_out":
                    finish();
                    break;
            }
        }
    }

    /**
     * 退出登录
     */
    final void logout() {
        WQPluginUtil.run();
        ToastUtils.show(mContext, "注销成功");
        UserManager.getInstance().logout();
        EventBus.getDefault().post(new EventBusBean("login_out"));
        PageManager.startLoginPage(mContext);
        finish();
    }


    /**
     * Shows a progress dialog and requests the share data. On success it caches the data, then
     * opens the dialog. On error it only dismisses the progress dialog, so the next tap tries
     * again.
     */
    private void loadSharePics() {
        showProgressDialog();
        RequestManager.inviteSharePics("app", "", "0", new SimpleHttpCallback<InviteFriendsPicsEntity>(mContext) {
            @Override
            public void success(InviteFriendsPicsEntity entity) {
                super.success(inviteSharePics);
                dismissProgressDialog();
                // Stored before showShareDialog is called, because that method reads this field
                // rather than the callback argument.
                inviteSharePics = entity;
                showShareDialog();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                dismissProgressDialog();
            }
        });
        WQPluginUtil.run();
    }


    /**
     * Requires inviteSharePics to be non-null, which both callers ensure. Each field goes through
     * StringUtils.nonNull, and the four values are captured once, so the chosen medium gets what
     * was loaded when the dialog was built.
     */
    private void showShareDialog() {

        String shareTitle = StringUtils.nonNull(inviteSharePics.getShare_title());
        String shareUrl = StringUtils.nonNull(inviteSharePics.getUrl());
        String shareDes = StringUtils.nonNull(inviteSharePics.getShare_content());
        String shareImgUrl = StringUtils.nonNull(inviteSharePics.getShare_image());

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShareMediaSelectListener(new ShareDialog.ShareMediaSelectListener() {
            @Override
            public void onSelect(ShareMedia shareMedia) {
                ShareManager.share(AboutUsActivity.this, shareMedia, shareTitle, shareDes, shareUrl, shareImgUrl);

            }
        });
        shareDialog.show();
        WQPluginUtil.run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to AppUpdateManager with its request and result
        // codes.
        AppUpdateManager.getInstance().onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics resume and pause calls come in pairs, each tagged "AboutUsActivity".
        StatisticsManager.onActivityResume(mContext, "AboutUsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "AboutUsActivity");
    }
}
