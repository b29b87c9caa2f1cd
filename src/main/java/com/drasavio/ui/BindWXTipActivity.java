/*
 * Asks the user to link a WeChat account to the current login and saves the user returned by the
 * server. Tapping the bind button requests the user's WeChat profile through UMShareAPI. When that
 * request completes, the returned map becomes a login parameter string that is posted with
 * RequestManager.mobilebindwx behind a progress dialog. On success the returned user is saved, a
 * "login" EventBus event is posted, and the screen finishes with RESULT_OK. A failed authorization
 * or a user cancel leaves the screen unchanged and shows no message.
 */
package com.drasavio.ui;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.RequestManager;
import com.drasavio.util.WxUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindWXTipActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    int reservedValue = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wxtip;
    }

    @Override
    protected void initView() {
        mytitlebar.setTitle("绑定微信");
        mytitlebar.setFinishActivity(this);
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    @OnClick({R.id.tv_bind})
    public void onViewClicked() {
        authWeixin();
    }


    //微信授权
    public void authWeixin() {
        UMShareAPI.get(mContext)
                .getPlatformInfo(BindWXTipActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                        // WxUtils.buildLoginParam turns the WeChat profile map into the string the
                        // bind request sends.
                        String data = WxUtils.buildLoginParam(map);
                        bindWeixin(data);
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

    private void bindWeixin(String wxJson) {
        showProgressDialog();
        RequestManager.mobilebindwx(wxJson, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                // The server response is expected to be a UserEntity; the callback is raw, so the
                // cast is not checked at compile time.
                UserEntity bean = (UserEntity) baseEntity;
                onBindSuccess(bean);
            }

            public void onBindSuccess(UserEntity userInfo) {
                dismissProgressDialog();
                UserManager.getInstance().saveUser(userInfo);
                // The "login" event lets other screens that listen on the default EventBus refresh
                // for the newly bound user.
                EventBus.getDefault().post(new EventBusBean("login"));
                // RESULT_OK tells the calling screen that the binding succeeded before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                // On failure the dialog is closed and the server message is shown in a toast,
                // while the screen stays open so the user can try again.
                dismissProgressDialog();
                ToastUtils.showToast(mContext, message);
            }
        });

        WQPluginUtil.a();
    }

}
