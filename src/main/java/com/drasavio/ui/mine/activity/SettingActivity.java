/*
 * Shows and edits the signed-in user's account settings: avatar, nickname, wx id, phone, login and
 * pay passwords, wx and zfb binding, Alibc authorization, beian status, privacy order, cache size
 * and logout. Butterknife binds the views, and every row click goes through one switch in
 * onViewClicked. Each case opens another page through PageManager, shows a DialogManager dialog,
 * or sends a RequestManager request whose callback updates the row text and the cached user in
 * UserManager. onResume redraws from the cached UserInfo and re-checks beian, while the EventBus
 * events USER_CHANGE and login_out redraw or close the page. Changing the avatar chains picker,
 * crop, upload and updateUserInfo through request codes handled in onActivityResult.
 */
package com.drasavio.ui.mine.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.commonlib.BaseActivity;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CheckBeianEntity;
import com.commonlib.entity.UploadEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AlibcManager;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.CacheDataManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CheckBeiAnUtils;
import com.commonlib.util.ImageUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.BindWechatEntity;
import com.drasavio.entity.mine.ZFBInfoBean;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.manager.ZfbManager;
import com.drasavio.util.WxUtils;
import com.drasavio.widget.ItemButtonLayout;
import com.drasavio.widget.LongclickView;
import com.me.iwf.photopicker.PhotoPicker;
import com.me.iwf.photopicker.PhotoPreview;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter can open this page by this path string, without a direct class reference.
 */
@Route(path = "/android/SettingPage")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.mine_bt_custom)
    LongclickView mine_bt_custom;
    @BindView(R.id.setting_bind_phone)
    ItemButtonLayout settingBindPhone;
    @BindView(R.id.setting_clear_cache)
    ItemButtonLayout settingClearCache;
    @BindView(R.id.setting_about_us)
    ItemButtonLayout settingAboutUs;
    @BindView(R.id.setting_bind_wx)
    ItemButtonLayout settingBindWx;
    @BindView(R.id.setting_taobao_beian)
    ItemButtonLayout settingTaobaoBeian;
    @BindView(R.id.setting_bind_zfb)
    ItemButtonLayout settingBindZfb;
    @BindView(R.id.setting_taobao_authorization)
    ItemButtonLayout settingTaobaoAuthorization;
    @BindView(R.id.setting_privacy)
    ItemButtonLayout settingPrivacy;
    @BindView(R.id.setting_user_logout)
    TextView settingUserLogout;
    @BindView(R.id.setting_edit_pay_pwd)
    ItemButtonLayout setting_edit_pay_pwd;
    @BindView(R.id.setting_nickName)
    ItemButtonLayout setting_nickName;
    @BindView(R.id.setting_wechat_num)
    ItemButtonLayout settingWechatNum;
    @BindView(R.id.setting_photo)
    ImageView setting_photo;

    /**
     * Replaced by the picker's result list in onActivityResult case 233, where only the first
     * entry is cropped; uploadAvatar also appends the cropped path to it.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    int photoSize = 288;
    /**
     * Static, so the last checkBeian result outlives this activity and is shared by every
     * instance; onViewClicked reads it to choose between the success page and a new check.
     */
    private static boolean beianPassed;//淘宝授权状态
    /**
     * Set only when checkBeian reports need_beian 0, then handed to the beian success page; a
     * later failing check leaves the old value in place.
     */
    private String tbNickname;
    /**
     * Null until loadZfbInfo reports a bound account or the bind page returns under request code
     * 823; it is passed to the bind page as is, so that page may receive null.
     */
    private ZFBInfoBean zfbInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("设置");
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        settingAboutUs.setContentTextHint("当前版本" + CommonConstants.b);


        // The cache size is read once per creation; onResume does not re-read it, and clearing the
        // cache only blanks this row.
        loadCacheSize();

        // Row visibility depends on the mine-page config already held by AppConfigManager.
        updatePayPwdVisibility();

        // Only a long press, not a tap, posts the superMan event on the default bus; onEventChange
        // here has no case for that type.
        mine_bt_custom.setOnLongPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventBusBean("superMan"));
            }
        }, 5);

        WQPluginUtil.a();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this page, so rows pick up edits made on the
        // bind, password and profile pages, and the beian status is asked of the server again each
        // time.
        super.onResume();
        // Paired with onActivityPause in onPause under the same page name.
        StatisticsManager.onActivityResume(mContext, "SettingActivity");
        refreshUserInfo();
        checkBeian();
    }

    /**
     * Rebuilds every user-dependent row from the UserInfo cached in UserManager, with no network
     * call; getNonNullString keeps a missing avatar, nickname or wx id from reaching the views as
     * null.
     */
    private void refreshUserInfo() {
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();

        ImageLoader.loadCircleImage(mContext, setting_photo, StringUtils.getNonNullString(userInfo.getAvatar()), R.drawable.icon_user_photo_default);
        setting_nickName.setContentText(StringUtils.getNonNullString(userInfo.getNickname()));
        settingWechatNum.setContentText(StringUtils.getNonNullString(userInfo.getWechat_id()));

        showMobile(userInfo);
        settingBindWx.setContentTextHint(isWxBound() ? "已绑定" : "未绑定");
        // Authorization is read from the AlibcManager session, not from UserInfo, so this row
        // follows the SDK login state.
        settingTaobaoAuthorization.setContentTextHint(AlibcManager.getInstance(mContext).isLogin() ? "已授权,点击取消" : "未授权,点击去授权");

        // Only privacy_order 1 counts as on; 0, -1 or any other value shows off.
        settingPrivacy.setContentTextHint(userInfo.getPrivacy_order() == 1 ? "已开启" : "未开启");

        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        // The zfb binding is looked up once per creation; later changes arrive through request
        // code 823 in onActivityResult.
        loadZfbInfo();
        WQPluginUtil.a();
    }

    @OnClick({R.id.setting_photo, R.id.setting_nickName, R.id.setting_wechat_num,
            R.id.setting_bind_phone, R.id.setting_edit_pwd,
            R.id.setting_clear_cache, R.id.setting_about_us, R.id.setting_bind_wx,
            R.id.setting_taobao_beian, R.id.setting_taobao_authorization, R.id.setting_bind_zfb,
            R.id.setting_privacy, R.id.setting_user_logout, R.id.setting_edit_pay_pwd, R.id.setting_change_photo})
    public void onViewClicked(View view) {
        // The cached UserInfo is read once per click. The zfb, phone, login password and pay
        // password cases each open the bind-phone page first when getMobile() is empty.
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        switch (view.getId()) {
            case R.id.setting_change_photo:
                // The picker opens only after photo permission is granted, limited to one photo;
                // its result returns to onActivityResult under request code 233.
                getPermissionManager().requestPhotoPermission(new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .start(SettingActivity.this, 233);
                    }
                });
                break;
            case R.id.setting_bind_zfb:
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    PageManager.openBindPhonePage(mContext, 0);
                } else {
                    // Request code 823 is matched in onActivityResult, which stores the returned
                    // account and name in zfbInfo.
                    PageManager.openBindZfbPage(mContext, 1, zfbInfo, 823);
                }
                break;

            case R.id.setting_photo:
                // The preview holds only the current avatar URL and hides the delete button, so it
                // can only view the photo.
                ArrayList<String> photoList = new ArrayList<>();
                photoList.add(StringUtils.getNonNullString(userInfo.getAvatar()));
                PhotoPreview.builder()
                        .setPhotos(photoList)
                        .setShowDeleteButton(false)
                        .setCurrentItem(0)
                        .start(this);
                break;
            case R.id.setting_nickName:
                editNickname();
                break;
            case R.id.setting_wechat_num:
                editWechatNum();
                break;
            case R.id.setting_bind_phone:
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    PageManager.openBindPhonePage(mContext, 0);
                } else {
                    // With a mobile already bound, the check-phone page opens instead of the bind
                    // page.
                    PageManager.openCheckPhonePage(mContext);
                }
                break;
            case R.id.setting_edit_pwd:
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    PageManager.openBindPhonePage(mContext, 0);
                } else {
                    PageManager.openChangePasswordPage(mContext);
                }
                break;
            case R.id.setting_clear_cache:
                DialogManager dialogManager = DialogManager.getInstance(mContext);
                // Cancel does nothing; confirm clears the cache and blanks the size row instead of
                // computing the size again.
                dialogManager.showConfirmDialog("提示", "您确定要清理缓存吗？", "取消", "确定", new DialogManager.OnClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        CacheDataManager.clearCache(mContext);
                        settingClearCache.setContentText("");

                    }
                });
                break;
            case R.id.setting_bind_wx:
                // A missing mobile makes this tap do nothing, with no redirect. Bound state comes
                // from wx_bind: a bound account asks before unbinding, and an unbound one starts
                // WEIXIN authorization.
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getMobile())) {
                    if (isWxBound()) {
                        DialogManager.getInstance(mContext).showRemoveBindWX(new DialogManager.OnSingleClickListener() {
                            @Override
                            public void onClick() {
                                unbindWechat();
                            }
                        });
                    } else {
                        authWeixin();
                    }
                }
                break;
            case R.id.setting_taobao_beian:
                // When the last check passed, the success page opens with the stored nickname.
                // Otherwise CheckBeiAnUtils runs the check with this page's progress dialog and
                // calls checkBeian again on a pass, so the flag and row update.
                if (beianPassed) {
                    PageManager.openBeianSuccessPage(mContext, tbNickname);
                } else {
                    CheckBeiAnUtils.getInstance().check(mContext, new CheckBeiAnUtils.BeiAnListener() {
                        @Override
                        public boolean isPassed() {
                            return false;
                        }

                        @Override
                        public void showLoading() {
                            showProgressDialog();
                        }

                        @Override
                        public void dismissLoading() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onPassed() {
                            checkBeian();
                        }
                    });
                }
                break;
            case R.id.setting_taobao_authorization:
                // Each callback sets the row hint directly rather than reading isLogin again; a
                // failed logout or login only shows a toast and leaves the hint unchanged.
                if (AlibcManager.getInstance(mContext).isLogin()) {
                    AlibcManager.getInstance(mContext).logout(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i, String s, String s1) {
                            settingTaobaoAuthorization.setContentTextHint("未授权,点击去授权");
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            ToastUtils.showToast(mContext, "取消淘宝授权失败");
                        }
                    });
                } else {
                    AlibcManager.getInstance(mContext).login(new AlibcManager.OnLoginCallback() {
                        @Override
                        public void onSuccess() {
                            settingTaobaoAuthorization.setContentTextHint("已授权,点击取消");
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.showToast(mContext, "淘宝授权失败");
                        }
                    });
                }
                break;
            case R.id.setting_about_us:

                PageManager.openAboutUsPage(mContext);
                break;
            case R.id.setting_privacy:
                // The new value is sent, not the old one: from 1 it sends -1, and from -1, 0 or
                // anything else it sends 1. So after turning privacy off (stored as -1), the next
                // tap turns it on again.
                if (userInfo.getPrivacy_order() == 1) {
                    updatePrivacy(-1);//开启状态，点击就是取消开启
                } else {
                    updatePrivacy(1);
                }
                break;
            case R.id.setting_edit_pay_pwd:
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    PageManager.openBindPhonePage(mContext, 0);
                } else {
                    PageManager.openSetPayPasswordPage(mContext);
                }
                break;
            case R.id.setting_user_logout:
                confirmLogout();
                break;
        }
    }

    /**
     * 隐私保护开关
     */
    private void updatePrivacy(int order_privacy) {
        // The progress dialog is dismissed in both callbacks, so it closes whichever way the
        // request ends.
        showProgressDialog();
        RequestManager.editUserPrivacy(order_privacy, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
                dismissProgressDialog();

                // The new value is written into the cached user and saved, so refreshUserInfo and
                // the toggle on the next click see it without fetching again.
                UserEntity entity1 = UserManager.getInstance().getUser();
                UserEntity.UserInfo info = UserManager.getInstance().getUserInfo();
                info.setPrivacy_order(order_privacy);
                entity1.setUserinfo(info);
                UserManager.getInstance().saveUser(entity1);
                settingPrivacy.setContentTextHint(order_privacy == 1 ? "已开启" : "未开启");
                // A dialog then explains the new state; its only button just dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提醒");
                if (order_privacy == 1) {
                    builder.setMessage("隐私保护已开启，您的上级将无法查看您的具体订单商品信息");
                } else {
                    builder.setMessage("未开启隐私保护您的上级可能会查看到您的订单商品信息哦~");
                }
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                // On error the cached value and the row stay as they were.
                dismissProgressDialog();

            }
        });
        WQPluginUtil.a();
    }

    /**
     * 检查淘宝授权状态
     */
    private void checkBeian() {
        // Only need_beian 0 counts as authorized; every other value clears the flag and shows the
        // not-authorized text.
        com.commonlib.manager.RequestManager.checkBeian("1", new SimpleHttpCallback<CheckBeianEntity>(mContext) {
            @Override
            public void success(CheckBeianEntity checkBeianEntity) {
                super.success(checkBeianEntity);
                if (checkBeianEntity.getNeed_beian() == 0) {
                    beianPassed = true;
                    settingTaobaoBeian.setContentText("已授权");
                    tbNickname = checkBeianEntity.getTb_nickname();
                } else {
                    beianPassed = false;
                    settingTaobaoBeian.setContentText("未授权,点击去授权");
                }
            }

            @Override
            public void error(int code, String msg) {
                // A failed check leaves beianPassed, tbNickname and the row unchanged.
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 显示缓存大小
     */
    private void loadCacheSize() {
        // getCacheSize may throw; any failure is printed and the row is shown empty, so initView
        // still completes.
        try {
            String cacheSize = CacheDataManager.getCacheSize(mContext);
            settingClearCache.setContentText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            settingClearCache.setContentText("");
        }
        WQPluginUtil.a();
    }

    private void showMobile(UserEntity.UserInfo userInfo) {
        String mobile = userInfo.getMobile();
        // A null or empty mobile shows the not-bound hint.
        if (TextUtils.isEmpty(mobile)) {
            settingBindPhone.setContentTextHint("未绑定");

            settingBindWx.setVisibility(View.VISIBLE);
        } else {

            settingBindWx.setVisibility(View.VISIBLE);

            String mobileStr;
            // Only 11-character numbers are masked, keeping the first three and last four
            // characters. For example 12345678901 becomes 123 + **** + 8901, that is 123****8901;
            // any other length is shown in full.
            if (mobile.length() == 11) {
                mobileStr = mobile.substring(0, 3) + "****" + mobile.substring(7);
            } else {
                mobileStr = mobile;
            }
            settingBindPhone.setContentTextHint(mobileStr);
        }
        WQPluginUtil.a();
    }

    /**
     * 是否已经绑定微信
     */
    private boolean isWxBound() {
        // Only the exact string "1" counts as bound; null or any other value means unbound.
        return TextUtils.equals(UserManager.getInstance().getUserInfo().getWx_bind(), "1");
    }

    private void loadZfbInfo() {
        // The result comes back through one of two callbacks. onBound keeps the bean for the bind
        // page; onNotBound only changes the hint and leaves zfbInfo as it was.
        new ZfbManager(mContext, new ZfbManager.OnCheckListener() {
            @Override
            public void onBound(ZFBInfoBean bean) {
                zfbInfo = bean;
                settingBindZfb.setContentTextHint("已绑定");
            }

            @Override
            public void onNotBound() {
                settingBindZfb.setContentTextHint("未绑定");
            }
        });
        WQPluginUtil.a();
    }

    private void updatePayPwdVisibility() {
        try {
            // A switch value of 0 shows the pay-password row and any other value hides it. If any
            // link in the config chain is null, the exception is swallowed and the row keeps its
            // layout visibility.
            if (AppConfigManager.getInstance().getMinePageConfig().getCfg().getAlipay_pwd_switch() == 0) {
                setting_edit_pay_pwd.setVisibility(View.VISIBLE);

            } else {
                setting_edit_pay_pwd.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        WQPluginUtil.a();
    }

    /**
     * 修改微信号
     */
    private void editWechatNum() {
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // The dialog is prefilled with the current wx id, and confirming passes the new text
            // as the third argument of updateUserInfo.
            DialogManager.getInstance(mContext).showEditWechatDialog(userInfo.getWechat_id(), new DialogManager.OnEditInfoClickListener() {
                @Override
                public void onConfirm(String str) {
                    updateUserInfo("", "", str);
                }
            });
        }
        WQPluginUtil.a();
    }

    /**
     * 修改昵称
     */
    private void editNickname() {
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // The dialog is prefilled with the current nickname, and confirming passes the new
            // text as the second argument of updateUserInfo.
            DialogManager.getInstance(mContext).showEditNicknameDialog(userInfo.getNickname(), new DialogManager.OnEditInfoClickListener() {
                @Override
                public void onConfirm(String str) {
                    updateUserInfo("", str, "");
                }
            });
        }
        WQPluginUtil.a();
    }

    /**
     * Empty strings mean the field is left unchanged, so each caller fills only the one field it
     * edits. On success, the cached user is reloaded through UserManager.refreshUserInfo().
     */
    private void updateUserInfo(final String avatar, String nickname, String wechat_id) {
        showProgressDialog();
        // The second and fourth request fields are always sent empty from here. The rows are not
        // set directly; they change when refreshUserInfo redraws from the refreshed user on resume
        // or on a USER_CHANGE event.
        RequestManager.editUserInfo(avatar, "", nickname,
                "", wechat_id, new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity baseEntity) {
                        super.success(baseEntity);
                        dismissProgressDialog();
                        UserManager.getInstance().refreshUserInfo();
                        ToastUtils.showToast(mContext, "保存成功");
                    }

                    @Override
                    public void error(int code, String msg) {
                        super.error(code, msg);
                        dismissProgressDialog();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
        WQPluginUtil.a();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtils.hideSoftInput(mContext);
        WQPluginUtil.a();
    }

    /**
     * 退出登陆确认
     */
    private void confirmLogout() {
        DialogManager.getInstance(mContext).showConfirmDialog("提示", "确定要退出登录吗?", "取消", "确定", new DialogManager.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Both callbacks call onLogoutSuccess, so the local session is cleared and the
                // login page opens even when the server request fails; the error path skips
                // super.error.
                RequestManager.logOut(new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity baseEntity) {
                        super.success(baseEntity);
                        onLogoutSuccess();
                    }

                    @Override
                    public void error(int code, String msg) {
                        onLogoutSuccess();
                    }
                });

            }
        });
        WQPluginUtil.a();
    }

    /**
     * 退出登陆
     */
    private void onLogoutSuccess() {
        // Order matters: the stored user is cleared before login_out is posted, so subscribers
        // that react see no user. This page also receives that event in onEventChange, and then
        // opens the login page and finishes.
        WQPluginUtil.a();
        ToastUtils.showToast(mContext, "退出成功");
        UserManager.getInstance().logout();
        EventBus.getDefault().post(new EventBusBean("login_out"));
        PageManager.openLoginPage(mContext);
        finish();
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String avatar_path) {
        selectedPhotos.add(avatar_path);

        // The cropped file is uploaded under the key "avatar". On success, the returned full URL
        // replaces the local preview and is saved as the profile avatar through updateUserInfo,
        // which shows its own progress dialog. On failure only a toast appears, and the local
        // image set in onActivityResult stays on screen.
        com.commonlib.manager.RequestManager.upload(new File(avatar_path), "avatar", new SimpleHttpCallback<UploadEntity>(mContext) {
            @Override
            public void success(UploadEntity entity) {
                super.success(entity);
                String pic_url = entity.getUrl_full();
                ImageLoader.loadCircleImage(mContext, setting_photo, pic_url, R.drawable.ic_pic_default);
                updateUserInfo(pic_url, "", "");
            }


            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.showToast(mContext, msg);
            }
        });
        WQPluginUtil.a();
    }

    private void cropPhoto(File inputFile, int res) {
        // Uses the platform's generic crop action; the extras set below are read by whichever app
        // handles that action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The picked file is shared through this app's FileProvider authority,
        // "<package>.fileprovider". The read grant below lets the crop app open it.
        Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", inputFile);
        // The crop app writes its result into this app's cache through the same provider.
        Uri cachePhotoUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(getCacheDir(), "cache_header_photo.jpg"));
        // Placing the output URI in ClipData lets the read and write grant flags cover it as well
        // as the data URI, so the crop app can write the result file.
        intent.setClipData(ClipData.newRawUri("output", cachePhotoUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("crop", true);
        // Models whose name contains HUAWEI or LON get a different aspect pair; all others get 1
        // to 1, a square crop.
        if (Build.MODEL.contains("HUAWEI") || Build.MODEL.contains("LON")) {
            intent.putExtra("aspectX", 9999);
            intent.putExtra("aspectY", 9998);

        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // Equal outputX and outputY keep the result square in pixels, sized by res.
        intent.putExtra("outputX", res);
        intent.putExtra("outputY", res);
        intent.putExtra("output", cachePhotoUri);
        // return-data false asks for the image in the output file rather than inline in the result
        // intent, which is how case 322 reads it back.
        intent.putExtra("return-data", false);
        // Request code 322 routes the crop result back to onActivityResult.
        startActivityForResult(intent, 322);
        WQPluginUtil.a();
    }

    /**
     * 认证微信
     */
    public void authWeixin() {
        // Only onComplete acts: WxUtils turns the returned platform data map into a parameter
        // string for bindWechat. Start, error and cancel do nothing, so a cancelled authorization
        // leaves the row unchanged.
        UMShareAPI.get(mContext).getPlatformInfo(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                bindWechat(WxUtils.buildLoginParam(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 绑定微信
     */
    private void bindWechat(String info) {
        RequestManager.mobilebindwx(info, new SimpleHttpCallback<BindWechatEntity>(mContext) {
            @Override
            public void success(BindWechatEntity bindWechatEntity) {
                // The hint is set directly, and the cached user is refreshed so that isWxBound
                // reads the new wx_bind later; this success path does not call super.success.
                UserManager.getInstance().refreshUserInfo();
                settingBindWx.setContentTextHint("已绑定");
                ToastUtils.showToast(mContext, "绑定成功");
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                ToastUtils.showToast(mContext, msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 解绑微信
     */
    private void unbindWechat() {
        showProgressDialog();
        RequestManager.unbindwx(new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                dismissProgressDialog();
                UserManager.getInstance().refreshUserInfo();
                settingBindWx.setContentTextHint("未绑定");
                // The toast text is the server's rsp_msg, not a fixed string.
                ToastUtils.showToast(mContext, baseEntity.getRsp_msg());
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                dismissProgressDialog();
                ToastUtils.showToast(mContext, msg);
            }
        });
        WQPluginUtil.a();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for every request code, so data is read only after a
        // non-cancelled return.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Result of the picker, which was asked for exactly one photo. Only the first path
                // is cropped, to a 300x300 output written to the cache file behind cachePhotoUri.
                case 233:
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                        cropPhoto(new File(selectedPhotos.get(0)), 300);
                    }
                    break;
                // The crop result has no data of its own. The image is read back from the cache
                // file that cropPhoto passed as "output", so the two must stay the same.
                case 322:
                    if (resultCode == RESULT_OK) {
                        String avatar_path = ImageUtils.getImagePath(mContext, new File(getCacheDir(), "cache_header_photo.jpg").getPath());
                        //更新头像到内存
                        ImageLoader.loadCircleImage(mContext, setting_photo, avatar_path, R.drawable.ic_pic_default);
                        uploadAvatar(avatar_path);
                    }
                    break;
                // The bind page returns account and name as extras. They are copied into zfbInfo,
                // which is created if loadZfbInfo never reported a binding, so the next visit to
                // the bind page gets the new values.
                case 823:
                    if (data != null) {
                        String INTENT_ACCOUNT = data.getStringExtra("INTENT_ACCOUNT");
                        String INTENT_NAME = data.getStringExtra("INTENT_NAME");
                        settingBindZfb.setContentTextHint("已绑定");
                        if (zfbInfo == null) {
                            zfbInfo = new ZFBInfoBean();
                        }
                        zfbInfo.setAccount(INTENT_ACCOUNT);
                        zfbInfo.setName(INTENT_NAME);
                    }
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregistering in onDestroy; events posted before this point
        // or after onDestroy do not reach this page.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        if (event instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) event;
            String type = eventBusBean.getType();

            switch (type) {
                case "login_out":
                    finish();
                    break;
                case "USER_CHANGE":
                    refreshUserInfo();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Unregistering here stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onActivityResume in onResume under the same page name.
        StatisticsManager.onActivityPause(mContext, "SettingActivity");
    }
}
