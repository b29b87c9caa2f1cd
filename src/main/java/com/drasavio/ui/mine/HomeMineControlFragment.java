/*
 * Hosts the "mine" tab as a container that puts one of two child pages into fl_content and shows
 * activity popup dialogs. It listens on EventBus from initView until onDestroyView. A "login"
 * event reloads the page by agent level and re-arms the popup request, and an
 * "EVENT_CHANGE_PERSIONAL" event flips to the page named by the event's int with a card-flip
 * animation. On lazy init it posts a WeChat-bind event and fetches activity data until one request
 * succeeds. Each entry with active_local 2 becomes a dialog, capped per day by a counter in
 * SPManager keyed on today's date plus the image.
 */
package com.drasavio.ui.mine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.ActivityEntity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DateUtils;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.zongdai.GeneralAgentMineFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMineControlFragment extends BasePageFragment {

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Becomes true once an activity request succeeds and blocks further requests; only a "login"
     * event sets it back to false.
     */
    private boolean   activityShown = false;
    int defaultSize = 288;

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView, so each newly created view registers again.
        EventBus.getDefault().register(this);
        // Loads nothing when logged out: the main page opens the login page instead of this tab
        // then, and a "login" event loads the page.
        loadMineFragment();
        WQPluginUtil.invoke();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_mine_control;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyInitData() {
        // 通知子Fragment显示微信绑定
        EventBus.getDefault().post(new EventBusBean("EVENT_HOME_MINE_WX_BIND_SHOW"));
        // 请求活动弹窗
        requestActivityPopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        // The parameter is Object, so this subscriber receives every event posted on the default
        // bus; anything that is not an EventBusBean is dropped here.
        if (!(object instanceof EventBusBean)) return;
        EventBusBean event = (EventBusBean) object;

        switch (event.getType()) {
            case "login":
                loadMineFragment();
                // Cleared so the next requestActivityPopup call fetches popups again for the newly
                // logged-in user.
                activityShown = false;
                break;
            case "EVENT_CHANGE_PERSIONAL":
                // The bean is cast and unboxed, so it must be an Integer: a null bean throws
                // NullPointerException and any other type throws ClassCastException.
                int type = (int) event.getBean();
                switchFragmentByType(type);
                break;
        }
    }

    /**
     * 已登录时按代理等级加载对应的我的页面
     */
    private void loadMineFragment() {
        if (UserManager.getInstance().isLogin()) {
            // 总代显示总代我的页面，其余显示普通我的页面
            if (UserManager.getInstance().getUserInfo().getAgent_level() == 3) {
                // commitAllowingStateLoss lets the replace run even after the fragment's state has
                // been saved, for example on a login event arriving in the background, at the cost
                // of that change not being restored.
                getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new GeneralAgentMineFragment())
                    .commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new HomeMineNewFragment())
                    .commitAllowingStateLoss();
            }
        }

        WQPluginUtil.invoke();
    }

    /**
     * 动画切换我的页面
     *
     * @param type 1-普通我的页面；其他-总代我的页面
     */
    private void switchFragmentByType(int type) {
        Fragment fragment;
        // Unlike loadMineFragment, this checks neither login nor agent level; the event's value
        // alone decides, so 1 gives the normal page and 0 or 3 give the general-agent page.
        if (type == 1) {
            // 普通用户我的页面
            fragment = new HomeMineNewFragment();
        } else {
            // 总代我的页面
            fragment = new GeneralAgentMineFragment();
        }

        // 卡牌翻转动画
        replaceFragment(fragment);
        WQPluginUtil.invoke();
    }

    private void replaceFragment(Fragment fragment) {
        // 卡牌翻转动画
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The arguments are enter, exit, popEnter and popExit; this transaction is not added to
        // the back stack, so only the first two play.
        transaction.setCustomAnimations(R.anim.card_flip_right_in,
                R.anim.card_flip_left_out,
                R.anim.card_flip_left_in,
                R.anim.card_flip_right_out);
        transaction.replace(R.id.fl_content, fragment);
        // A plain commit throws IllegalStateException if the child fragment manager has already
        // saved its state, unlike the commitAllowingStateLoss used in loadMineFragment.
        transaction.commit();
        WQPluginUtil.invoke();
    }

    /**
     * 请求活动弹窗数据
     */
    private void requestActivityPopup() {
        // 已经显示过活动弹窗，不再显示
        if (activityShown) {
            return;
        }

        // 如果平台活动关闭，不再请求活动数据
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppcfg();
        // When the config is not loaded yet (null), the request still goes out; only an explicit
        // activity_type of 0 skips it.
        if (appcfg != null) {
            int activityType = appcfg.getActivity_type();
            if (activityType == 0) {
                return;
            }
        }

        // 请求活动数据
        RequestManager.active(1, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                onActivityLoaded((ActivityEntity) entity);
            }

            // Helper inside the anonymous callback, not an override. Each matching entry is copied
            // into a PartnerExtendsBean carrying its route, image and daily limit, and gets its
            // own dialog, so several entries can open several dialogs. The flag is set even when
            // no entry matched.
            public void onActivityLoaded(ActivityEntity model) {
                List<ActivityEntity.ActiveInfoBean> active_info = model.getActive_info();
                if (active_info != null) {
                    for (ActivityEntity.ActiveInfoBean activeInfoBean : active_info) {
                        if (activeInfoBean.getActive_local() == 2) {
                            ActivityEntity.PartnerExtendsBean eventInfoBean = new ActivityEntity.PartnerExtendsBean();
                            eventInfoBean.setExtendsX(activeInfoBean.getExtendsX());
                            eventInfoBean.setImage(activeInfoBean.getImage());
                            eventInfoBean.setNum(activeInfoBean.getActive_num());
                            // Passing false skips the status and login checks and applies the
                            // per-day count limit instead.
                            showActivityDialog(eventInfoBean, false);
                        }
                    }
                }
                // 请求成功后记为已展示过活动弹窗
                activityShown = true;
            }

            @Override
            public void error(int type, String msg) {
                // A failure leaves activityShown false, so a later call tries again.
                super.error(type, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 展示活动弹窗
     */
    private void showActivityDialog(ActivityEntity.PartnerExtendsBean model, boolean newUser) {
        // num is how many times per day this image may be shown.
        int num = model.getNum();
        // This branch is reached only with newUser true; the sole call in this class passes false.
        // Status 0 never shows, status 1 needs a logged-in user and an is_type other than 2, and
        // any other status passes.
        if (newUser) {
            // 按活动状态和类型判断是否弹出
            int status = model.getStatus();
            int is_type = model.getIs_type();
            if (status == 0) {
                return;
            }

            if (status == 1) {
                if (!UserManager.getInstance().isLogin()) {
                    // 只有登录用户能看
                    return;
                }

                if (is_type == 2) {
                    // 不显示
                    return;
                }
            }

        }

        String saveKey = "";
        int currentNum = 0;
        if (!newUser) {
            // 判断显示次数
            saveKey = DateUtils.getToday() + StringUtils.nonNull(model.getImage()) + "ACTIVITY_NUM";
            currentNum = SPManager.getInstance().getInt(saveKey, 0);
            if (currentNum >= num) {
                return;
            }
        }

        DialogManager.getInstance(mContext).showAdDialog(model, false, new DialogManager.OnAdClickListener() {
            @Override
            public void onAdClick(ActivityEntity.PartnerExtendsBean extendsBean) {
                RouteInfoBean routeInfoBean = extendsBean.getExtendsX();
                // A click on an entry without a route opens nothing here.
                if (routeInfoBean != null) {
                    PageManager.openRoute(mContext, routeInfoBean);
                }
            }
        });

        if (!newUser) {
            // 保存显示次数
            SPManager.getInstance().putInt(saveKey, currentNum + 1);
        }
        WQPluginUtil.invoke();
    }
}
