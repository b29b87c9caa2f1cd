/*
 * Builds the "mine" tab: a pull-to-refresh list whose header shows the user's avatar, name, invite
 * code, level, balance, up to four earnings figures and an upgrade area, with configured module
 * rows below it. A refresh goes through loadUserInfo, which sends the user-info request and at
 * once calls loadPageConfig. A usable page config is passed to applyPageConfig, which stores it,
 * rebuilds the header through applyHeaderConfig, fills the adapter and finally calls loadEarnings.
 * The header uses one of two layouts, chosen by the config's header type, and initMineViews points
 * the shared view fields at whichever layout is visible, so the header methods rely on that call
 * having run first. Scrolling and pulling down animate the avatar and name, and EventBus messages
 * trigger partial refreshes.
 */
package com.drasavio.ui.mine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.NotificationUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientLinearLayout2;
import com.commonlib.widget.RoundGradientTextView;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.ShipRefreshLayout;
import com.commonlib.widget.refresh.ShipRefreshHeader;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.mine.PersonEarningsEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.customPage.ModuleTypeEnum;
import com.drasavio.util.WebUrlHostUtils;
import com.drasavio.widget.ChangeEditTextView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页（已接入功能模块配置）
 */

public class HomeMineNewFragment extends BasePageFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    ShipRefreshLayout refreshLayout;
    /**
     * Wires the refresh layout to the list; applyPageConfig hands it the filtered module beans
     * through onLoadSuccess.
     */
    private RecyclerViewHelper<MinePageConfigEntityNew.IndexBean> helper;
    private HomeMineListAdapter commonModuleAdapter;
    /**
     * Zero selects rl_mine_top_head_1 and the banner-style upgrade area (updateUpgradeBanner); any
     * other value selects rl_mine_top_head_2 and the compact area (updateUpgradeCompact). The
     * value comes from the page config's header_type in applyHeaderConfig and also decides which
     * text colours applyHeaderColors uses.
     */
    private int headerType = 0; //头部样式类型
    /**
     * Bottom spacer of the second header layout. updateUpgradeCompact sets its height to 0 or
     * 30dp, and applyUpgradeImage grows it by the scaled height of a custom upgrade image.
     */
    private View pointBottomView;
    /**
     * Withdraw card whose negative top margin updateUpgradeBanner adjusts so the card overlaps the
     * upgrade area; it is hidden in audit mode.
     */
    private CardView withdrawCard;
    private ImageView upgradeCustomBtn;//自定义升级按钮区域
    private FrameLayout upgradeLayout;
    private ImageView withdrawBgImg;
    private TextView userName2;
    private ImageView vipLogo;
    private TextView vipName;
    /**
     * The balance and earnings figures are ChangeEditTextView instances so that setEditMode can
     * make them editable for users with the superman flag set.
     */
    private ChangeEditTextView earningsMoney1;
    private TextView earningsName1;
    private ChangeEditTextView earningsMoney2;
    private TextView earningsName2;
    private ChangeEditTextView earningsMoney3;
    private TextView earningsName3;
    private ChangeEditTextView earningsMoney4;
    private TextView earningsName4;
    private TextView invitationCode;
    private LinearLayout copyLayout;
    private ImageView copyIcon;
    private ImageView wechatIcon;
    private ChangeEditTextView withdrawBalance;
    private TextView withdrawDes;
    private TextView withdrawBalanceDes;
    private TextView withdrawUnit;
    /**
     * Top background strip. updateUpgradeBanner sets its height to 140dp by default, 100dp when no
     * upgrade entry shows, and 0 in audit mode.
     */
    private View topBgView;
    private TextView gotoUpgrade;
    /**
     * The four earnings slots are filled in order by loadEarnings. monthLayout is shown by
     * updateTopLayout, hidden by the compact path in audit mode, and made unclickable while edit
     * mode is on.
     */
    private LinearLayout earningLayout1, earningLayout2, earningLayout3, earningLayout4, monthLayout;
    @BindView(R.id.mine_user_name)
    TextView mine_user_name;
    @BindView(R.id.mine_user_name_center)
    TextView mine_user_name_center;
    @BindView(R.id.mine_setting)
    ImageView mineSetting;
    @BindView(R.id.mine_msg)
    ImageView mineMsg;
    @BindView(R.id.mine_change_ui)
    ImageView mineChangeUi;
    /**
     * Assigned only when header type 0 is laid out; with the other type it keeps whatever earlier
     * value it had, which may be null.
     */
    View arcView;
    private RelativeLayout topHead1Layout;
    private RelativeLayout topHead2Layout;
    private RoundGradientLinearLayout2 noticeSwitchView;
    private ImageView noticeCloseIcon;
    private RoundGradientTextView2 noticeOpenText;
    private RoundGradientTextView toWithdraw;
    /**
     * Vertical scroll position of the list in px. lastScrollOffset holds the previous position and
     * is the start point of the next collapse animation.
     */
    private int scrollOffset = 0;
    private int lastScrollOffset = 0;
    int collapseDistance = 288;
    @BindView(R.id.view_head_bg)
    ImageView view_head_bg;
    @BindView(R.id.toolbar_close_bg)
    ImageView toolbar_close_bg;
    @BindView(R.id.mine_head_photo)
    ImageView mine_head_photo;
    /**
     * Absolute Y positions in px that the pull-down handler adds its drag offset to, so the avatar
     * and names move down with the drag.
     */
    private float headPhotoBaseY, userNameBaseY, userNameCenterBaseY;
    /**
     * Per-pixel factors computed in initScrollAnimation. Each is multiplied by the negated scroll
     * offset, clamped to the collapse distance, to get a translation.
     */
    private float userNameScaleY, userNameCenterScaleY, userNameScaleX;
    /**
     * Alpha lost per pixel scrolled, chosen so the invite code, copy button and level name fade to
     * zero exactly at the collapse distance.
     */
    private float invitationAlphaStep;
    /**
     * Per-pixel translation and scale factors for the avatar; at full collapse the avatar has
     * moved 15dp left and 38dp up and is at half size.
     */
    private float headPhotoTransX, headPhotoTransY, headPhotoScale;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_new_mine;
    }

    @Override
    protected void initView(View view) {
        // Required for onEventChange to receive events; it is balanced by unregister in
        // onDestroyView, so registering again without that call would be rejected by EventBus.
        EventBus.getDefault().register(this);

        // First values for the pull-down positions; initScrollAnimation sets the same values again
        // once its posted task runs.
        headPhotoBaseY = CommonUtils.dpToPx(c, 60);
        userNameBaseY = CommonUtils.dpToPx(c, 64);
        userNameCenterBaseY = CommonUtils.dpToPx(c, 74);

        // The header is drawn in white, and content moves with the header. Load-more stays off
        // because the module list is not paged.
        ShipRefreshHeader masterHeader = new ShipRefreshHeader(c, Color.WHITE);
        refreshLayout.setRefreshHeader(masterHeader);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // The helper builds the header once, through getHeaderView(), and supplies the adapter. Its requestData()
        // callback reloads the user, then the page config, then earnings.
        helper = new RecyclerViewHelper<MinePageConfigEntityNew.IndexBean>(refreshLayout) {
            @Override
            protected View getHeaderView() {
                // Runs when the helper builds its header. initHeadViews fills the header from the
                // cached page config, so the header has content before any network reply.
                View headV = inflateView(R.layout.item_head_mine);
                initHeadViews(headV);
                return headV;
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter starts with no rows; applyPageConfig supplies them through
                // helper.onLoadSuccess.
                commonModuleAdapter = new HomeMineListAdapter(new ArrayList());
                return commonModuleAdapter;
            }

            @Override
            protected void requestData() {
                // Hides the keyboard and leaves edit mode before reloading, so an edit in progress
                // is closed before fresh values overwrite the figures.
                KeyboardUtils.hideSoftInput(HomeMineNewFragment.this.c);
                setEditMode(false);
                loadUserInfo();
            }
        };

        // Paired with StatisticsManager.onFragmentPause in onPause and StatisticsManager.onFragmentDestroyView in onDestroyView
        // under the same page key.
        StatisticsManager.onFragmentCreated(c, "HomeMineFragment");
        // Sets up both the scroll-collapse animation and the pull-down zoom.
        initScrollAnimation();
        WQPluginUtil.a();
    }

    private void initScrollAnimation() {
        // Divisor for the pull-down zoom: a drag of 300dp doubles the size of the header
        // background.
        int maxPullHeight = CommonUtils.dpToPx(c, 300);

        // Deferred with post so the setup runs on the UI thread after the current pass, once the
        // views from ButterKnife and the header are in place.
        mine_user_name.post(new Runnable() {
            @Override
            public void run() {
                headPhotoBaseY = CommonUtils.dpToPx(c, 60);
                userNameBaseY = CommonUtils.dpToPx(c, 64);
                userNameCenterBaseY = CommonUtils.dpToPx(c, 74);

                // Collapse distance of 40dp. Every factor below is a full-collapse target divided
                // by this value, so the animation ends exactly when the list has scrolled 40dp.
                final float scrollMaxDistance = CommonUtils.dpToPx(c, 40);
                final int toolbar_close_threshold = CommonUtils.dpToPx(c, 20);
                //目标Y偏移量（向上移动的距离）
                float userName_max_offset = CommonUtils.dpToPx(c, 64) - (CommonUtils.dpToPx(c, 46) - CommonUtils.dpToPx(c, 20) / 2);
                // Full-collapse upward travel: 64dp − (46dp − 10dp) = 28dp for the left-aligned
                // name, and 74dp − 36dp = 38dp for the centred name. The integer halving of the
                // 20dp value happens in px.
                float userNameCenter_max_offset = CommonUtils.dpToPx(c, 74) - (CommonUtils.dpToPx(c, 46) - CommonUtils.dpToPx(c, 20) / 2);
                // Example: 28dp / 40dp = 0.7, so at full collapse the left-aligned name moves up
                // 0.7 × 40dp = 28dp. The centred name factor is 38 / 40 = 0.95.
                userNameScaleY = userName_max_offset / scrollMaxDistance;
                userNameCenterScaleY = userNameCenter_max_offset / scrollMaxDistance;

                //计算X轴目标移动值（左移）
                userNameScaleX = (CommonUtils.dpToPx(c, 30)) / scrollMaxDistance;
                // Alpha is computed as 1 + step × (−offset). At an offset of 20dp this gives 0.5,
                // and at 40dp it gives 0.
                invitationAlphaStep = 1.0f / scrollMaxDistance;

                // The avatar rises 38dp (factor 0.95) and moves 15dp left (factor 0.375) over the
                // 40dp collapse distance.
                float headPhoto_max_offset = CommonUtils.dpToPx(c, 38);
                headPhotoTransX = CommonUtils.dpToPx(c, 15) / scrollMaxDistance;
                headPhotoTransY = headPhoto_max_offset / scrollMaxDistance;
                // Scale is 1 + 0.5 / 40dp × (−offset), which gives 0.75 halfway and 0.5 at full
                // collapse.
                headPhotoScale = 0.5f / scrollMaxDistance;

                if (recyclerView != null) {
                    // Removes listeners added through addOnScrollListener, so rerunning this setup
                    // leaves only the listener below.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView1, int dx, int dy) {
                            super.onScrolled(recyclerView1, dx, dy);
                            // Absolute offset from the top of the list content, not the per-event
                            // delta dy, so the animation state does not drift across many small
                            // scrolls.
                            scrollOffset = recyclerView1.computeVerticalScrollOffset();

                            // The collapsed toolbar background appears once the list is more than
                            // 10dp (half of 20dp) from the top.
                            if (scrollOffset <= toolbar_close_threshold / 2) {
                                toolbar_close_bg.setVisibility(View.INVISIBLE);
                            } else {
                                toolbar_close_bg.setVisibility(View.VISIBLE);
                            }
                            // Three cases. Inside the collapse range, animate from the previous
                            // position, clamped to the range, to the current one. When crossing
                            // out of the range, animate to the range end. When both positions are
                            // past the range, do nothing, because the views are already fully
                            // collapsed.
                            if (scrollOffset <= scrollMaxDistance) {
                                // Example: coming back from 60dp to 30dp, the animation starts at
                                // −40dp rather than −60dp, so no translation goes past its
                                // full-collapse value.
                                if (lastScrollOffset > scrollMaxDistance) {
                                    applyScrollAnimation(-scrollMaxDistance, -scrollOffset);
                                } else {
                                    applyScrollAnimation(-lastScrollOffset, -scrollOffset);
                                }
                            } else if (lastScrollOffset < scrollMaxDistance) {
                                // Example: a fling from 25dp straight to 90dp animates from −25dp
                                // to −40dp, which pins the views at their collapsed state instead
                                // of skipping the end.
                                applyScrollAnimation(-lastScrollOffset, -scrollMaxDistance);
                            }
                            // Stored after each event so the next animation starts where this one
                            // ended.
                            lastScrollOffset = scrollOffset;
                        }
                    });
                }
                if (refreshLayout != null) {
                    refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                        @Override
                        public void onHeaderMoving(@NonNull RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                            super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                            if (offset == 0) {
                                return; // 回弹结束状态不处理
                            }
                            // Example: a drag of 150dp gives 150 / 300 = 0.5, so the header
                            // background is drawn at 1.5 times its size.
                            float scale = (float) offset / maxPullHeight;
                            if (view_head_bg != null) {
                                view_head_bg.setScaleX(1.0f + scale);
                                view_head_bg.setScaleY(1.0f + scale);
                            }
                            // 头像移动（使用绝对坐标）
                            if (mine_head_photo != null) {
                                // Uses the absolute base positions plus the drag offset rather
                                // than adding to the current Y, so repeated moving events do not
                                // accumulate.
                                mine_head_photo.setY(headPhotoBaseY + offset);
                                mine_user_name.setY(userNameBaseY + offset);
                                mine_user_name_center.setY(userNameCenterBaseY + offset);
                            }
                        }
                    });
                }
            }
        });
        WQPluginUtil.a();
    }

    /**
     * Runs thirteen property animators in one set, moving the two name views, the invite code, the
     * copy button and the avatar, and fading the invite code, copy button and level name. Each
     * value is factor × offset, where offsets are negative pixel scroll positions. For example,
     * going from −20dp to −40dp moves the left-aligned name's translationY from −14dp to −28dp.
     */
    private void applyScrollAnimation(float fromOffset, float toOffset) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator userNameTransX = ObjectAnimator.ofFloat(mine_user_name, "translationX",
                userNameScaleX * fromOffset, userNameScaleX * toOffset);
        ObjectAnimator userNameTransY = ObjectAnimator.ofFloat(mine_user_name, "translationY",
                userNameScaleY * fromOffset, userNameScaleY * toOffset);
        ObjectAnimator userNameCenterTransX = ObjectAnimator.ofFloat(mine_user_name_center, "translationX",
                userNameScaleX * fromOffset, userNameScaleX * toOffset);
        ObjectAnimator userNameCenterTransY = ObjectAnimator.ofFloat(mine_user_name_center, "translationY",
                userNameCenterScaleY * fromOffset, userNameCenterScaleY * toOffset);
        ObjectAnimator invitationTranX = ObjectAnimator.ofFloat(invitationCode, "translationX",
                userNameScaleX * fromOffset, userNameScaleX * toOffset);
        ObjectAnimator invitationAlpha = ObjectAnimator.ofFloat(invitationCode, "alpha",
                1.0f + invitationAlphaStep * fromOffset, 1.0f + invitationAlphaStep * toOffset);
        ObjectAnimator copyTransX = ObjectAnimator.ofFloat(copyLayout, "translationX",
                userNameScaleX * fromOffset, userNameScaleX * toOffset);
        ObjectAnimator copyAlpha = ObjectAnimator.ofFloat(copyLayout, "alpha",
                1.0f + invitationAlphaStep * fromOffset, 1.0f + invitationAlphaStep * toOffset);
        ObjectAnimator vipNameAlpha = ObjectAnimator.ofFloat(vipName, "alpha",
                1.0f + invitationAlphaStep * fromOffset, 1.0f + invitationAlphaStep * toOffset);
        ObjectAnimator headTransX = ObjectAnimator.ofFloat(mine_head_photo, "translationX",
                headPhotoTransX * fromOffset, headPhotoTransX * toOffset);
        ObjectAnimator headTransY = ObjectAnimator.ofFloat(mine_head_photo, "translationY",
                headPhotoTransY * fromOffset, headPhotoTransY * toOffset);
        ObjectAnimator headScaleX = ObjectAnimator.ofFloat(mine_head_photo, "scaleX",
                1.0f + headPhotoScale * fromOffset, 1.0f + headPhotoScale * toOffset);
        ObjectAnimator headScaleY = ObjectAnimator.ofFloat(mine_head_photo, "scaleY",
                1.0f + headPhotoScale * fromOffset, 1.0f + headPhotoScale * toOffset);
        // A 30 ms duration is short enough that each scroll event's animation ends before the next
        // one usually arrives, so the views keep up with the finger.
        animatorSet.setDuration(30);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // All animators start together and share the duration and the decelerating curve.
        animatorSet.play(userNameTransX).with(userNameTransY)
                .with(userNameCenterTransX).with(userNameCenterTransY)
                .with(invitationTranX).with(invitationAlpha)
                .with(copyTransX).with(copyAlpha).with(vipNameAlpha)
                .with(headTransX).with(headTransY).with(headScaleX).with(headScaleY);
        animatorSet.start();
        WQPluginUtil.a();
    }

    /**
     * Rebinds every header field to the views inside the given layout, which is whichever of the
     * two header layouts updateHeaderLayout shows, and attaches their click listeners. It runs
     * again on each config apply, so the listeners are replaced rather than added.
     */
    private void initMineViews(View view) {
        pointBottomView = view.findViewById(R.id.view_point_bottom);
        withdrawCard = view.findViewById(R.id.card_view_withDraw);
        upgradeCustomBtn = view.findViewById(R.id.iv_upgrade_custom_btn);
        withdrawBgImg = view.findViewById(R.id.mine_person_withdraw_bg_img);
        userName2 = view.findViewById(R.id.mine_user_name2);
        vipLogo = view.findViewById(R.id.iv_vip_logo);
        vipName = view.findViewById(R.id.mine_vip_name);
        wechatIcon = view.findViewById(R.id.tv_mine_wechat_num);
        invitationCode = view.findViewById(R.id.mine_invitation_code);
        copyLayout = view.findViewById(R.id.mine_copy);
        copyIcon = view.findViewById(R.id.mine_copy_tv);
        upgradeLayout = view.findViewById(R.id.ll_mine_update);
        gotoUpgrade = view.findViewById(R.id.mine_goto_upgrade);
        topBgView = view.findViewById(R.id.view_top_bg);
        withdrawBalanceDes = view.findViewById(R.id.mine_withdraw_balance_des);
        withdrawBalance = view.findViewById(R.id.mine_withdraw_balance);
        withdrawDes = view.findViewById(R.id.tv_mine_Withdrawal_des);
        toWithdraw = view.findViewById(R.id.tv_to_withdraw);
        earningsMoney1 = view.findViewById(R.id.mine_earnings_money_1);
        earningsName1 = view.findViewById(R.id.mine_earnings_name_1);
        earningsMoney2 = view.findViewById(R.id.mine_earnings_money_2);
        earningsName2 = view.findViewById(R.id.mine_earnings_name_2);
        earningsMoney3 = view.findViewById(R.id.mine_earnings_money_3);
        earningsName3 = view.findViewById(R.id.mine_earnings_name_3);
        earningsMoney4 = view.findViewById(R.id.mine_earnings_money_4);
        earningsName4 = view.findViewById(R.id.mine_earnings_name_4);
        withdrawUnit = view.findViewById(R.id.mine_withdraw_unit);


        monthLayout = view.findViewById(R.id.month_layout);
        earningLayout1 = view.findViewById(R.id.ll_mine_earning_1);
        earningLayout2 = view.findViewById(R.id.ll_mine_earning_2);
        earningLayout3 = view.findViewById(R.id.ll_mine_earning_3);
        earningLayout4 = view.findViewById(R.id.ll_mine_earning_4);
        // In exchange style the button text comes from the app config's exchange_btn_name, and the
        // button is hidden when that is empty. Otherwise the fixed withdraw label is used.
        if (isExchangeStyle()) {
            String txt = AppConfigManager.getInstance().getAppConfig().getExchange_btn_name();
            if (TextUtils.isEmpty(txt)) {
                toWithdraw.setVisibility(View.GONE);
            } else {
                toWithdraw.setVisibility(View.VISIBLE);
                toWithdraw.setText(txt);
            }
        } else {
            toWithdraw.setText("提现");
        }

        // Tapping the invite code text or the copy icon does the same thing.
        invitationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyInviteCode();
            }
        });
        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyInviteCode();
            }
        });

        //去提现
        toWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exchange path fetches the withdraw URL asynchronously and opens it as a web
                // page, or shows a toast if the URL comes back empty. The normal path opens the
                // withdraw page with 0 and an empty string.
                if (isExchangeStyle()) {
                    WebUrlHostUtils.getExchangeWithdrawUrl(c, new BaseWebUrlHostUtils.GetH5UrlListener() {
                        @Override
                        public void getH5Url(String url) {
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.showToast(c, "地址为空");
                                return;
                            }
                            PageManager.openWebPage(c, url, "");
                        }
                    });

                } else {
                    PageManager.openWithdrawPage(c, 0, "");
                }

            }
        });
        //微信账号
        wechatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while logged out does nothing at all, with no login prompt, unlike the
                // avatar below.
                if (!UserManager.getInstance().isLoggedIn()) return;
                PageManager.openSettingPage(c);
            }
        });

        mine_head_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page opens from the onLogin callback of LoginCheckUtil.needLogin.
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        PageManager.openSettingPage(c);
                    }
                });
            }
        });
        WQPluginUtil.a();
    }

    /**
     * Binds one earnings slot to its commission entry. Taps do nothing in exchange style, and
     * otherwise open a page chosen by the commission type behind a login check.
     */
    private void bindEarningClick(View layout, final PersonEarningsEntity.CommissionInfo commission) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExchangeStyle()) {
                    return;
                }
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        // Switching on a null String would throw, hence the getNonNullString
                        // wrapper around the type.
                        String type = StringUtils.getNonNullString(commission.getType());
                        // Commission types 15, 10/11 and 8/9 have dedicated pages. Any other type
                        // falls back to PageManager.openEarningsPage.
                        switch (type) {
                            case "15":
                                PageManager.openLiveEarningPage(c);
                                break;
                            case "10":
                            case "11":
                                PageManager.x(c);
                                break;
                            case "8":
                            case "9":
                                PageManager.openWithdrawPage(c, 0, "");
                                break;
                            default:
                                PageManager.openEarningsPage(c);
                                break;
                        }
                    }
                });
            }
        });
    }

    //头部初始化，可根据类型切换相应的布局
    private void initHeadViews(View view) {
        // Looks up both header layouts and the notification prompt, then fills the header from the
        // cached page config. If nothing is cached yet, applyHeaderConfig returns early and the
        // header waits for loadPageConfig.
        topHead1Layout = view.findViewById(R.id.rl_mine_top_head_1);
        topHead2Layout = view.findViewById(R.id.rl_mine_top_head_2);
        noticeSwitchView = view.findViewById(R.id.view_notice_switch);
        noticeCloseIcon = view.findViewById(R.id.iv_notice_switch_close);
        noticeOpenText = view.findViewById(R.id.tv_notice_switch_open);

        applyHeaderConfig(AppConfigManager.getInstance().getMinePageConfig());
        initNoticeSwitch();
        WQPluginUtil.a();
    }

    private void initNoticeSwitch() {
        // mayShowPrompt is a static flag on NotificationUtils. While it is set, the prompt shows
        // only when notifications are disabled for the app.
        if (NotificationUtils.mayShowPrompt) {
            noticeSwitchView.setVisibility(NotificationUtils.isNotificationEnabled(c) ? View.GONE : View.VISIBLE);
        } else {
            noticeSwitchView.setVisibility(View.GONE);
        }

        noticeCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeSwitchView.setVisibility(View.GONE);
                // Clearing the shared static flag keeps the prompt hidden for the rest of the
                // process, including when the header is rebuilt.
                NotificationUtils.mayShowPrompt = false;
            }
        });
        noticeOpenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening settings also dismisses the prompt for good. The settings screen needs
                // an Activity, so it is skipped when the fragment is detached.
                noticeSwitchView.setVisibility(View.GONE);
                NotificationUtils.mayShowPrompt = false;
                if (getActivity() != null) {
                    NotificationUtils.openNotificationSettings(getActivity());
                }
            }
        });
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    //加载用户信息
    private void loadUserInfo() {
        // When no user is logged in, nothing is requested, so neither the page config nor the
        // earnings reload from here.
        if (!UserManager.getInstance().isLoggedIn()) return;
        // On success the change-UI button is updated and the fresh user info is saved. The header
        // text is not redrawn from this callback.
        RequestManager.userInfo(new SimpleHttpCallback<UserEntity.UserInfo>(c) {
            @Override
            public void success(UserEntity.UserInfo userInfo) {
                super.success(userInfo);
                if (mineChangeUi != null) {
                    // The switch-UI button shows only for agent level 3, and the state from
                    // AppConfigManager.getInstance().isAuditMode() hides it regardless of level.
                    mineChangeUi.setVisibility(userInfo.getAgent_level() == 3 ? View.VISIBLE : View.GONE);
                    if (AppConfigManager.getInstance().isAuditMode()) {
                        mineChangeUi.setVisibility(View.GONE);
                    }
                }
                // Puts the fresh user info into the stored user entity, so later reads through
                // UserManager.getInstance().getUserInfo() see it.
                UserEntity userEntity = UserManager.getInstance().getUser();
                userEntity.setUserinfo(userInfo);
                UserManager.getInstance().saveUser(userEntity);
            }
        });
        // Called as soon as the user-info request is sent, not from its callback, so the two
        // requests run side by side.
        loadPageConfig();
        WQPluginUtil.a();
    }

    //加载头部配置接口
    private void loadPageConfig() {
        // The cached config's hash goes with the request; an empty string is sent when nothing is
        // cached.
        final MinePageConfigEntityNew cachedConfig = AppConfigManager.getInstance().getMinePageConfig();
        RequestManager.nativeCenterCfg(cachedConfig == null ? "" : cachedConfig.getHash(), CommonConstants.b, new SimpleHttpCallback<MinePageConfigEntityNew>(c) {
            @Override
            public void success(MinePageConfigEntityNew minePageConfigEntity) {
                super.success(minePageConfigEntity);
                if (refreshLayout != null) {
                    refreshLayout.a();
                    refreshLayout.setEnableLoadMore(false);
                }

                MinePageConfigEntityNew mpcen = minePageConfigEntity;
                // A hasdata of 0 means the reply carries no new config, so the cached one is
                // reapplied. If there is no cache, nothing is applied and loadEarnings is not
                // reached.
                if (mpcen.getHasdata() == 0) {
                    if (cachedConfig != null) {
                        applyPageConfig(cachedConfig);
                    }
                } else {
                    applyPageConfig(mpcen);
                }
            }

            @Override
            public void error(int type, String error) {
                super.error(type, error);
                // On failure the cached config, if any, is applied so the page still shows its
                // modules and header.
                if (cachedConfig != null) {
                    applyPageConfig(cachedConfig);
                }
                if (refreshLayout != null) {
                    refreshLayout.a();
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        WQPluginUtil.a();
    }


    /**
     * Ignores a config with no cfg. Otherwise it stores the config first, because later reads of
     * AppConfigManager.getInstance().getMinePageConfig(), such as in updateUpgradeBanner, must see this one.
     */
    private void applyPageConfig(MinePageConfigEntityNew mpcen) {
        if (mpcen.getCfg() == null) {
            WQPluginUtil.a();
            return;
        }

        AppConfigManager.getInstance().setMinePageConfig(mpcen);
        applyHeaderConfig(mpcen);

        // Without a list view the method stops after the header, so the adapter and earnings are
        // not updated.
        if (recyclerView == null) return;
        //模块配置
        List<MinePageConfigEntityNew.IndexBean> originalBeanList = mpcen.getIndex();
        // Keeps only pic, tools and free_focus modules, in order, and sets each one's view type.
        // Example: index [pic, banner, tools] becomes [pic, tools] plus the bottom placeholder.
        List<MinePageConfigEntityNew.IndexBean> newBeanList = new ArrayList<>();
        if (originalBeanList != null) {
            for (int i = 0; i < originalBeanList.size(); i++) {
                MinePageConfigEntityNew.IndexBean bean = originalBeanList.get(i);
                if (TextUtils.equals(bean.getModule_type(), ModuleTypeEnum.PIC.getModuleType())) {
                    bean.setView_type(ModuleTypeEnum.PIC.getType());
                    newBeanList.add(bean);
                } else if (TextUtils.equals(bean.getModule_type(), "tools")) {
                    bean.setView_type(ModuleTypeEnum.TOOLS.getType());
                    newBeanList.add(bean);
                } else if (TextUtils.equals(bean.getModule_type(), "free_focus")) {
                    bean.setView_type(ModuleTypeEnum.FREE_FOCUS.getType());
                    newBeanList.add(bean);
                }
            }
            //底部占位项
            MinePageConfigEntityNew.IndexBean emptyBean = new MinePageConfigEntityNew.IndexBean();
            // The placeholder row is appended only when the config has an index list; a null index
            // gives an empty list with no placeholder.
            emptyBean.setView_type(ModuleTypeEnum.EMPTY_BOTTOM.getType());
            newBeanList.add(emptyBean);
        }

        // Replaces the adapter's rows with the filtered list.
        helper.onLoadSuccess(newBeanList);
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
        // Earnings load only after a config has been applied, so every refresh path that applies a
        // config also refreshes the four figures.
        loadEarnings();
        WQPluginUtil.a();
    }

    //根据模块配置
    private void applyHeaderConfig(MinePageConfigEntityNew mpcen) {
        // Needs a config with a cfg block; without one the header stays as it was.
        if (mpcen == null || mpcen.getCfg() == null) {
            WQPluginUtil.a();
            return;
        }

        // Stops while the ButterKnife-bound toolbar views are not available.
        if (mineMsg == null) return;

        // headerType must be set and updateHeaderLayout must run before everything below, because
        // that call rebinds withdrawDes, invitationCode, userName2 and the other fields this
        // method writes to.
        headerType = mpcen.getCfg().getHeader_type();
        updateHeaderLayout();

        mineMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        PageManager.openMessagePage(c);
                    }
                });
            }
        });
        mineSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        PageManager.openSettingPage(c);
                    }
                });
            }
        });

        // The withdraw description line is shown only when the config supplies text.
        if (TextUtils.isEmpty(mpcen.getCfg().getNative_header_withdraw_desc())) {
            withdrawDes.setVisibility(View.GONE);
        } else {
            withdrawDes.setVisibility(View.VISIBLE);
            withdrawDes.setText(mpcen.getCfg().getNative_header_withdraw_desc());
        }


        // With native_is_invite at 0, the invite code and copy button are hidden, the second name
        // line moves up to 16dp, and the centred name replaces the left-aligned one. Otherwise the
        // second name line sits at 6dp and the left-aligned name is shown.
        if (mpcen.getCfg().getNative_is_invite() == 0) {
            invitationCode.setVisibility(View.GONE);
            copyLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userName2.getLayoutParams();
            params.topMargin = CommonUtils.dpToPx(c, 16);
            userName2.setLayoutParams(params);
            mine_user_name.setVisibility(View.INVISIBLE);

            mine_user_name_center.setVisibility(View.VISIBLE);

        } else {
            invitationCode.setVisibility(View.VISIBLE);
            copyLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userName2.getLayoutParams();
            params.topMargin = CommonUtils.dpToPx(c, 6);
            userName2.setLayoutParams(params);
            mine_user_name.setVisibility(View.VISIBLE);
            mine_user_name_center.setVisibility(View.INVISIBLE);
        }

        // Reads the user info saved in UserManager, which may still be from before the user-info
        // request in flight completes.
        UserEntity.UserInfo u = UserManager.getInstance().getUserInfo();
        ImageLoader.loadCircleImage(c, mine_head_photo, StringUtils.getNonNullString(u.getAvatar()), R.drawable.icon_user_photo_default);
        String customInviteCode = UserManager.getInstance().getUserInfo().getCustom_invite_code(); // 自定义邀请码
        // A custom invite code takes priority over the standard one.
        if (TextUtils.isEmpty(customInviteCode)) {
            invitationCode.setText("邀请码：" + StringUtils.getNonNullString(u.getInvite_code()));
        } else {
            invitationCode.setText("邀请码：" + customInviteCode);
        }
        mine_user_name.setText(StringUtils.getNonNullString(u.getNickname()));
        mine_user_name_center.setText(StringUtils.getNonNullString(u.getNickname()));

        userName2.setText(StringUtils.getNonNullString(u.getNickname()));
        applyLevelInfo(mpcen, u);

        // The WeChat icon shows only when the user has no WeChat id; tapping it opens settings.
        wechatIcon.setVisibility(android.text.TextUtils.isEmpty(u.getWechat_id()) ? View.VISIBLE : View.GONE);
        // Exchange style shows the exchange balance and its label; otherwise the account credit is
        // shown.
        if (isExchangeStyle()) {
            withdrawBalanceDes.setText("兑换金余额");
            setBalance(u.getExchange_surplus());
        } else {
            withdrawBalanceDes.setText("账户可用余额");
            setBalance(u.getCredit());
        }
        // A withdraw title from the config replaces either default label.
        String autoTitle = mpcen.getCfg().getNative_header_withdraw_title();
        if (!android.text.TextUtils.isEmpty(autoTitle)) {
            withdrawBalanceDes.setText(autoTitle);
        }
        // Colours are applied last because they cover views that initMineViews has just rebound.
        applyHeaderColors(mpcen.getCfg());
        WQPluginUtil.a();
    }

    /**
     * A null balance is shown through getNonNullString instead of being set directly.
     */
    private void setBalance(String balance) {
        withdrawBalance.setText(StringUtils.getNonNullString(balance));
        WQPluginUtil.a();

    }

    // 更新头布局类型
    private void updateHeaderLayout() {
        // Nothing happens before initHeadViews has found the two layouts.
        if (topHead1Layout == null) return;
        // Type 0 shows the first layout and also records its arc view. Any other value shows the
        // second layout. initMineViews then points the field set at the visible layout.
        if (headerType == 0) {
            topHead1Layout.setVisibility(View.VISIBLE);
            topHead2Layout.setVisibility(View.GONE);
            initMineViews(topHead1Layout);
            arcView = topHead1Layout.findViewById(R.id.arcView);
        } else {
            topHead2Layout.setVisibility(View.VISIBLE);
            topHead1Layout.setVisibility(View.GONE);
            initMineViews(topHead2Layout);
        }
        // The state from AppConfigManager.getInstance().isAuditMode() hides the withdraw card in both layouts.
        if (AppConfigManager.getInstance().isAuditMode()) {
            withdrawCard.setVisibility(View.GONE);
        }
        // The upgrade area is laid out after the fields are rebound, because it uses
        // upgradeLayout, upgradeCustomBtn and the spacer views of the current layout.
        updateTopLayout();
        WQPluginUtil.a();
    }

    /**
     * Resets the month row to visible, then lets the variant for the current header type adjust
     * the upgrade area. The compact variant may hide the month row again in audit mode.
     */
    private void updateTopLayout() {
        if (monthLayout != null)
            monthLayout.setVisibility(View.VISIBLE);
        if (headerType == 0) {
            updateUpgradeBanner();
        } else {
            updateUpgradeCompact();
        }
        WQPluginUtil.a();
    }

    //设置升级
    private void updateUpgradeBanner() {

        // Banner-style upgrade area for header type 0. It sizes the top background and positions
        // the withdraw card according to audit mode, the upgrade switch, whether a custom image
        // exists, and the user's agent level and upgrade eligibility.
        UserEntity.UserInfo info = UserManager.getInstance().getUserInfo();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
        // The default height is 140dp; the branches below lower it to 100dp or 0.
        layoutParams.height = CommonUtils.dpToPx(c, 140);
        MinePageConfigEntityNew appConfig = AppConfigManager.getInstance().getMinePageConfig();
        if (appConfig == null || appConfig.getCfg() == null) return;
        String imgUrl = appConfig.getCfg().getHeader_guide_upgrade_img();
        if (arcView != null)
            arcView.setVisibility(View.VISIBLE);
        boolean isReviewState = AppConfigManager.getInstance().isAuditMode();
        // Audit mode hides the whole upgrade area, collapses the background to 0 and hides the
        // arc, then returns before any click is bound.
        if (isReviewState) {
            upgradeLayout.setVisibility(View.GONE);
            upgradeCustomBtn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
            layoutParams1.height = CommonUtils.dpToPx(c, 0);
            if (arcView != null)
                arcView.setVisibility(View.GONE);
            return;
        }
        // With the upgrade switch off, no upgrade entry shows and the background shrinks to 100dp.
        if (appConfig.getCfg().getNative_upgrade_switch() == 0) {
            upgradeLayout.setVisibility(View.GONE);
            upgradeCustomBtn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
            layoutParams1.height = CommonUtils.dpToPx(c, 100);

        } else {
            // Without a custom image the built-in upgrade row shows, and the withdraw card is
            // pulled up by 107dp to overlap the background.
            if (TextUtils.isEmpty(imgUrl)) {
                upgradeLayout.setVisibility(View.VISIBLE);
                upgradeCustomBtn.setVisibility(View.GONE);

                ViewGroup.LayoutParams wLp = withdrawCard.getLayoutParams();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wLp;
                lp.topMargin = -CommonUtils.dpToPx(c, 107);
            } else {
                upgradeLayout.setVisibility(View.GONE);
                upgradeCustomBtn.setVisibility(View.VISIBLE);
                // The card margin is set from the loaded image's scaled height. Example at a
                // density where 10dp is 30px and 140dp is 420px: a 1080px screen gives a 1020px
                // width; a 750×300 image scales to 1020 × 300 / 750 = 408px, so the top margin is
                // −(420 − 408) = −12px.
                ImageLoader.loadWithListener(c, upgradeCustomBtn, imgUrl, 0, 0, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onSuccess(ImageView imageView, String s, Bitmap bitmap) {
                        ImageLoader.loadImage(c, upgradeCustomBtn, imgUrl);
                        int imgWidth = bitmap.getWidth();
                        int imgHeight = bitmap.getHeight();
                        int finalWidth = ScreenUtils.getScreenWidth(c) - CommonUtils.dpToPx(c, 10) * 2;
                        float h = finalWidth * imgHeight / imgWidth;
                        ViewGroup.LayoutParams layoutParams1 = withdrawCard.getLayoutParams();
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams1;
                        lp.topMargin = -(CommonUtils.dpToPx(c, 140) - (int) h);

                    }

                    @Override
                    public void onFailed(ImageView imageView, String s) {

                    }
                });
            }
            // Read once here and captured by the click listeners, so a later change to the user's
            // native links is seen only after this method runs again.
            UserEntity.UserInfo.Native nativeX = UserManager.getInstance().getUserInfo().getNativeX();


            // Level 1 users upgrade through the agent link when agent_level_upable is non-zero.
            // Otherwise the entry is hidden and the background drops to 100dp.
            if (info.getAgent_level() == 1) {
                if (info.getAgent_level_upable() == 0) {
                    upgradeLayout.setVisibility(View.GONE);
                    upgradeCustomBtn.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
                    layoutParams1.height = CommonUtils.dpToPx(c, 100);
                } else {
                    gotoUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeX) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeAgent = nativeX.getUpgrade_agent();
                            PageManager.openUpgradePage(c, upgradeAgent);
                        }
                    });
                    upgradeCustomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeX) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeAgent = nativeX.getUpgrade_agent();
                            PageManager.openUpgradePage(c, upgradeAgent);
                        }
                    });
                }
            } else if (info.getAgent_level() == 2) {
                // Level 2 users upgrade through the team link when team_level_upable is non-zero;
                // other levels never see an upgrade entry.
                if (info.getTeam_level_upable() == 0) {
                    upgradeLayout.setVisibility(View.GONE);
                    upgradeCustomBtn.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
                    layoutParams1.height = CommonUtils.dpToPx(c, 100);
                } else {
                    gotoUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeX) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeTeam = nativeX.getUpgrade_team();
                            PageManager.openUpgradePage(c, upgradeTeam);
                        }
                    });
                    upgradeCustomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeX) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeTeam = nativeX.getUpgrade_team();
                            PageManager.openUpgradePage(c, upgradeTeam);
                        }
                    });
                }

            } else {
                upgradeLayout.setVisibility(View.GONE);
                upgradeCustomBtn.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topBgView.getLayoutParams();
                layoutParams1.height = CommonUtils.dpToPx(c, 100);
            }
        }
        WQPluginUtil.a();
    }

    /**
     * Layout 1 upgrade area. Instead of moving the withdraw card, it grows the bottom spacer: 0 in
     * the state from AppConfigManager.getInstance().isAuditMode(), 30 normally, and 30 plus the image height when a
     * custom image is shown.
     */
    private void updateUpgradeCompact() {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 12dp square
        // before the icon is attached to the upgrade text.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_updatelevel);
        drawable.setBounds(0, 0, CommonUtils.dpToPx(c, 12), CommonUtils.dpToPx(c, 12));
        gotoUpgrade.setCompoundDrawables(drawable, null, null, null);

        UserEntity.UserInfo info = UserManager.getInstance().getUserInfo();
        MinePageConfigEntityNew appConfig = AppConfigManager.getInstance().getMinePageConfig();
        // Without a page config nothing below is adjusted, including the audit-mode handling.
        if (appConfig == null || appConfig.getCfg() == null) return;
        String imgUrl = appConfig.getCfg().getHeader_guide_upgrade_img();
        boolean isReviewState = AppConfigManager.getInstance().isAuditMode();
        // Audit mode hides the upgrade area and the month row and collapses the bottom spacer to
        // 0.
        if (isReviewState) {
            upgradeLayout.setVisibility(View.GONE);
            upgradeCustomBtn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) pointBottomView.getLayoutParams();
            layoutParams1.height = CommonUtils.dpToPx(c, 0);
            if (monthLayout != null)
                monthLayout.setVisibility(View.GONE);

            return;
        }

        ((RelativeLayout.LayoutParams) pointBottomView.getLayoutParams()).height = CommonUtils.dpToPx(c, 30);
        // The spacer has been reset to 30dp on the line above. A zero upgrade switch then just
        // hides both upgrade views.
        if (appConfig.getCfg().getNative_upgrade_switch() == 0) {
            upgradeLayout.setVisibility(View.GONE);
            upgradeCustomBtn.setVisibility(View.GONE);
        } else {
            UserEntity.UserInfo.Native nativeInfo = UserManager.getInstance().getUserInfo().getNativeX();
            // Same eligibility rules as the banner variant: level 1 uses agent_level_upable and
            // the agent link, level 2 uses team_level_upable and the team link, and any other
            // level hides the entry.
            if (info.getAgent_level() == 1) {
                if (info.getAgent_level_upable() == 0) {
                    upgradeLayout.setVisibility(View.GONE);
                    upgradeCustomBtn.setVisibility(View.GONE);

                } else {
                    // Chooses between the built-in row and the custom image before the click
                    // listeners are attached to both views.
                    applyUpgradeImage(imgUrl);
                    gotoUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeInfo) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeAgent = nativeInfo.getUpgrade_agent();
                            PageManager.openUpgradePage(c, upgradeAgent);
                        }
                    });
                    upgradeCustomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeInfo) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeAgent = nativeInfo.getUpgrade_agent();
                            PageManager.openUpgradePage(c, upgradeAgent);
                        }
                    });
                }
            } else if (info.getAgent_level() == 2) {
                if (info.getTeam_level_upable() == 0) {
                    upgradeLayout.setVisibility(View.GONE);
                    upgradeCustomBtn.setVisibility(View.GONE);
                } else {
                    applyUpgradeImage(imgUrl);
                    gotoUpgrade.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeInfo) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeTeam = nativeInfo.getUpgrade_team();
                            PageManager.openUpgradePage(c, upgradeTeam);
                        }
                    });
                    upgradeCustomBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == nativeInfo) {
                                ToastUtils.showToast(c, "页面不存在");
                                return;
                            }
                            String upgradeTeam = nativeInfo.getUpgrade_team();
                            PageManager.openUpgradePage(c, upgradeTeam);
                        }
                    });
                }

            } else {
                upgradeLayout.setVisibility(View.GONE);
                upgradeCustomBtn.setVisibility(View.GONE);
            }

        }
        WQPluginUtil.a();
    }

    //设置升级图片
    private void applyUpgradeImage(String imgUrl) {
        // Shows the built-in upgrade row when there is no image URL. Otherwise it shows the image
        // view and, once the image loads, grows the bottom spacer to make room for it.
        if (TextUtils.isEmpty(imgUrl)) {
            upgradeLayout.setVisibility(View.VISIBLE);
            upgradeCustomBtn.setVisibility(View.GONE);

        } else {
            upgradeLayout.setVisibility(View.GONE);
            upgradeCustomBtn.setVisibility(View.VISIBLE);

            // Example: on a screen with a 1020px usable width, a 750×150 image scales to 1020 ×
            // 150 / 750 = 204px, so the spacer becomes 30dp + 204px. A failed load leaves the
            // spacer at 30dp.
            ImageLoader.loadWithSize(c, upgradeCustomBtn, imgUrl, 0, 0, 100, 100, new ImageLoader.ImageLoadListener() {
                @Override
                public void onSuccess(ImageView imageView, String s, Bitmap bitmap) {
                    ImageLoader.loadImage(c, upgradeCustomBtn, imgUrl);
                    int imgWidth = bitmap.getWidth();
                    int imgHeight = bitmap.getHeight();
                    int finalWidth = ScreenUtils.getScreenWidth(c) - CommonUtils.dpToPx(c, 10) * 2;
                    int finalHeight = finalWidth * imgHeight / imgWidth;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointBottomView.getLayoutParams();
                    layoutParams.height = CommonUtils.dpToPx(c, 30) + finalHeight;
                }

                @Override
                public void onFailed(ImageView imageView, String s) {

                }
            });
        }
        WQPluginUtil.a();

    }

    //获取收益列表
    private void loadEarnings() {
        // Fetches the earnings summary with the arguments 1, 1, 1 and fills up to four slots from
        // its commission list.
        RequestManager.minePagePersonInfo(1, 1, 1, new SimpleHttpCallback<PersonEarningsEntity>(c) {
            @Override
            public void success(PersonEarningsEntity entity) {
                super.success(entity);
                if (refreshLayout != null) {
                    refreshLayout.a();
                }
                // A missing list object or commission list is treated as empty, which hides the
                // first three slots.
                PersonEarningsEntity.EarningsInfo earningsInfo = entity.getList();
                if (earningsInfo == null) {
                    earningsInfo = new PersonEarningsEntity.EarningsInfo();
                }
                List<PersonEarningsEntity.CommissionInfo> commissionInfos = earningsInfo.getCommission();
                if (commissionInfos == null) {
                    commissionInfos = new ArrayList<>();
                }
                // The slots fill in order from index 0. Each present entry sets the money text
                // through getNonNullString, sets the name, and binds the tap handler.
                if (commissionInfos.size() > 0) {

                    earningLayout1.setVisibility(View.VISIBLE);
                    earningsMoney1.setText(StringUtils.getNonNullString(commissionInfos.get(0).getMoney()));
                    earningsName1.setText(commissionInfos.get(0).getName());
                    bindEarningClick(earningLayout1, commissionInfos.get(0));
                } else {
                    earningLayout1.setVisibility(View.GONE);
                }
                if (commissionInfos.size() > 1) {
                    earningLayout2.setVisibility(View.VISIBLE);
                    earningsMoney2.setText(StringUtils.getNonNullString(commissionInfos.get(1).getMoney()));
                    earningsName2.setText(commissionInfos.get(1).getName());
                    bindEarningClick(earningsName2, commissionInfos.get(1));
                } else {
                    earningLayout2.setVisibility(View.GONE);
                }
                if (commissionInfos.size() > 2) {
                    earningLayout3.setVisibility(View.VISIBLE);
                    earningsMoney3.setText(StringUtils.getNonNullString(commissionInfos.get(2).getMoney()));
                    earningsName3.setText(commissionInfos.get(2).getName());
                    bindEarningClick(earningsName3, commissionInfos.get(2));

                    // Slot 4 is handled only inside the slot 3 branch. For example, with two
                    // entries slots 3 is hidden and slot 4 keeps whatever visibility it had
                    // before.
                    if (commissionInfos.size() > 3) {
                        earningLayout4.setVisibility(View.VISIBLE);
                        earningsMoney4.setText(StringUtils.getNonNullString(commissionInfos.get(3).getMoney()));
                        earningsName4.setText(commissionInfos.get(3).getName());
                        bindEarningClick(earningsName4, commissionInfos.get(3));
                    } else {
                        earningLayout4.setVisibility(View.GONE);
                    }
                } else {
                    earningLayout3.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int type, String error) {
                super.error(type, error);
                if (refreshLayout != null) {
                    refreshLayout.a();

                }
            }
        });
        WQPluginUtil.a();
    }


    /**
     * Applies only to users whose superman flag is non-zero, and only once the header views exist.
     * Turning edit mode on shows a toast, makes the month row unclickable and enables editing of
     * the balance and the four earnings figures.
     */
    private void setEditMode(boolean b) {
        if (UserManager.getInstance().getUserInfo().getIs_superman() == 0 || monthLayout == null) {
            return;
        }
        if (b)
            ToastUtils.showToast(c, "进入编辑状态");
        monthLayout.setClickable(!b);
        ChangeEditTextView withdrawBalance = this.withdrawBalance;
        setEditableViews(b, withdrawBalance, earningsMoney1, earningsMoney2, earningsMoney3, earningsMoney4);
        WQPluginUtil.a();
    }

    /**
     * Toggles editing on each view. A listener is attached only when enabling; when disabling, any
     * earlier listener stays in place.
     */
    private void setEditableViews(boolean b, final ChangeEditTextView... views) {
        for (int i = 0; i < views.length; i++) {
            final ChangeEditTextView editView = views[i];
            editView.setEditEnble(b);
            if (b) {
                editView.setOnFinishComposingListener(new ChangeEditTextView.OnFinishComposingListener() {
                    @Override
                    public void onFinishComposing() {
                        // The finish-composing callback clears focus on the UI thread, which ends
                        // the edit on that field.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                editView.clearFocus();
                            }
                        });
                    }
                });
            }
        }
        WQPluginUtil.a();
    }

    /**
     * When native_is_level is 1, the level icon is preferred over the level name, and an empty
     * agent name hides the name even when no icon exists. Otherwise both are hidden.
     */
    private void applyLevelInfo(MinePageConfigEntityNew pageConfig, UserEntity.UserInfo userInfo) {
        if (pageConfig.getCfg().getNative_is_level() == 1) {
            vipName.setText(StringUtils.getNonNullString(userInfo.getAgent_name()));
            String levelIcon = userInfo.getLevel_icon();
            if (TextUtils.isEmpty(levelIcon)) {
                vipLogo.setVisibility(View.GONE);
                vipName.setVisibility(View.VISIBLE);
            } else {
                vipLogo.setVisibility(View.VISIBLE);
                vipName.setVisibility(View.GONE);
                ImageLoader.loadImage(c, vipLogo, levelIcon);
            }
            if (TextUtils.isEmpty(userInfo.getAgent_name())) {
                vipName.setVisibility(View.GONE);
            }
        } else {
            vipName.setVisibility(View.GONE);
            vipLogo.setVisibility(View.GONE);
        }
        WQPluginUtil.a();
    }

    private void applyHeaderColors(MinePageConfigEntityNew.CfgBean cfg) {
        // 获取背景图片URL
        String headerBgImg = cfg.getNative_header_image();
        String withdrawBgImgUrl = cfg.getNative_top_withdraw_img();
        // 判断是否有背景图片
        boolean hasHeaderBgImg = !TextUtils.isEmpty(headerBgImg);
        boolean hasWithdrawBgImg = !TextUtils.isEmpty(withdrawBgImgUrl);
        // 加载背景图片
        ImageLoader.loadImage(c, view_head_bg, headerBgImg);
        // The collapsed toolbar background loads the same image as the header, so the two match
        // when the toolbar appears during scrolling.
        ImageLoader.loadImage(c, withdrawBgImg, withdrawBgImgUrl);
        ImageLoader.loadImage(c, toolbar_close_bg, headerBgImg);
        //头部文字颜色
        int headerFontColor;
        // A configured text colour wins. Without one the default is white over a background image
        // and dark over a plain background. The withdraw area follows the same rule with its own
        // image and colour.
        if (hasHeaderBgImg) {
            headerFontColor = ColorUtils.parseColorOrDefault(cfg.getHeader_text_color(), ColorUtils.parseColor("#FFFFFF"));
        } else {
            //无背景图时默认深色文字
            headerFontColor = ColorUtils.parseColorOrDefault(cfg.getHeader_text_color(), ColorUtils.parseColor("#32323C"));
        }
        //顶部 设置按钮、消息按钮、复制按钮、切换按钮颜色
        mineSetting.setColorFilter(headerFontColor);
        mineMsg.setColorFilter(headerFontColor);
        copyIcon.setColorFilter(headerFontColor);
        mineChangeUi.setColorFilter(headerFontColor);

        int withdrawFontColor;
        if (hasWithdrawBgImg) {
            withdrawFontColor = ColorUtils.parseColorOrDefault(cfg.getWithdraw_text_color(), ColorUtils.parseColor("#FFFFFF"));
        } else {
            withdrawFontColor = ColorUtils.parseColorOrDefault(cfg.getWithdraw_text_color(), ColorUtils.parseColor("#32323C"));
        }
        toWithdraw.setTextColor(withdrawFontColor);
        toWithdraw.setStrokeColor(withdrawFontColor);
        // With type 0, names and invite code use the header colour and the whole withdraw area,
        // including earnings, uses the withdraw colour. With the other type the earnings use the
        // header colour. The balance, its label and the description are first given the header
        // colour and then the withdraw colour, so the second call decides their final colour.
        if (headerType == 0) {
            setTextViewsColor(hasHeaderBgImg, headerFontColor,
                    mine_user_name,
                    mine_user_name_center,
                    userName2,
                    invitationCode);
            //提现余额颜色
            setTextViewsColor(hasWithdrawBgImg, withdrawFontColor,
                    withdrawBalanceDes,
                    withdrawBalance,
                    withdrawDes,
                    earningsMoney1,
                    earningsName1,
                    earningsMoney2,
                    earningsName2,
                    earningsMoney3,
                    earningsName3,
                    earningsMoney4,
                    earningsName4,
                    withdrawUnit);

        } else {
            //个人信息
            setTextViewsColor(hasHeaderBgImg, headerFontColor,
                    mine_user_name,
                    mine_user_name_center,
                    userName2,
                    invitationCode,
                    withdrawBalanceDes,
                    withdrawBalance,
                    withdrawDes,
                    earningsMoney1,
                    earningsName1,
                    earningsMoney2,
                    earningsName2,
                    earningsMoney3,
                    earningsName3,
                    earningsMoney4,
                    earningsName4);
            //提现余额颜色
            setTextViewsColor(hasWithdrawBgImg, withdrawFontColor,
                    withdrawBalanceDes,
                    withdrawBalance,
                    withdrawDes,
                    withdrawUnit);
        }
        WQPluginUtil.a();
    }

    /**
     * Null entries are skipped, so views missing from the current layout do not stop the loop.
     */
    private void setTextViewsColor(boolean hasBg, int color, TextView... textViews) {
        for (int i = 0; i < textViews.length; i++) {
            if (textViews[i] != null) {
                textViews[i].setTextColor(color);
            }
        }
        WQPluginUtil.a();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page key as onFragmentCreated in initView.
        StatisticsManager.onFragmentPause(c, "HomeMineFragment");
    }

    /**
     * Exchange style needs a loaded app config with detail_style 99 and exchange_switch equal to
     * "1". A missing config means normal style.
     */
    private boolean isExchangeStyle() {
        AppConfigEntity.Appcfg appConfigEntity = AppConfigManager.getInstance().getAppConfig();
        if (null != appConfigEntity && appConfigEntity.getDetail_style() == 99 && TextUtils.equals(appConfigEntity.getExchange_switch(), "1")) {
            return true;
        }
        return false;
    }

    private void copyInviteCode() {
        // Strips the label prefix that applyHeaderConfig adds before the code, so only the code
        // itself goes to the clipboard.
        String invitationCodeString = android.text.TextUtils.isEmpty(invitationCode.getText().toString()) ? "" : invitationCode.getText().toString();
        invitationCodeString = invitationCodeString.replace("邀请码：", "");
        ClipBoardUtil.copyText(c, invitationCodeString);
        ToastUtils.showToast(c, "复制成功");
        WQPluginUtil.a();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in initView, so no events reach a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
        StatisticsManager.onFragmentDestroyView(c, "HomeMineFragment");

    }

    @OnClick(R.id.mine_change_ui)
    public void onViewClicked() {
        // The change-UI button only posts this event; whatever listens for it handles the switch.
        EventBus.getDefault().post(new EventBusBean("EVENT_CHANGE_PERSIONAL", 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 722 refreshes the user info.
        if (requestCode == 722) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUserInfo();
            }
        }

    }

    /**
     * Refetches and saves the user, then updates the name, avatar, WeChat icon, level, upgrade
     * area and balance in place. It does not reload the page config, the module list or the
     * earnings.
     */
    private void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            RequestManager.userInfo(new SimpleHttpCallback<UserEntity.UserInfo>(c) {
                @Override
                public void success(UserEntity.UserInfo userInfo) {
                    super.success(userInfo);
                    // Returns if the fragment is detached by the time the reply arrives, because
                    // the views and context would not be usable.
                    if (userInfo == null || getContext() == null) {
                        return;
                    }

                    UserEntity userEntity = UserManager.getInstance().getUser();
                    userEntity.setUserinfo(userInfo);
                    UserManager.getInstance().saveUser(userEntity);
                    if (mine_user_name != null) {
                        mine_user_name.setText(StringUtils.getNonNullString(userInfo.getNickname()));
                    }
                    if (userName2 != null) {
                        userName2.setText(StringUtils.getNonNullString(userInfo.getNickname()));
                    }
                    if (mine_head_photo != null) {
                        ImageLoader.loadCircleImage(c, mine_head_photo, StringUtils.getNonNullString(userInfo.getAvatar()), R.drawable.icon_user_photo_default);
                    }
                    if (wechatIcon != null) {
                        wechatIcon.setVisibility(TextUtils.isEmpty(userInfo.getWechat_id()) ? View.VISIBLE : View.GONE);
                    }

                    // Level info needs the cached page config to decide whether levels show; it is
                    // skipped when no config is cached.
                    MinePageConfigEntityNew appConfig = AppConfigManager.getInstance().getMinePageConfig();
                    if (appConfig != null) {
                        applyLevelInfo(appConfig, userInfo);
                    }


                    // Re-evaluates upgrade eligibility with the new agent level and upgradable
                    // flags.
                    updateTopLayout();

                    if (isExchangeStyle()) {
                        setBalance(userInfo.getExchange_surplus());
                    } else {
                        setBalance(userInfo.getCredit());
                    }
                }
            });
        }
        WQPluginUtil.a();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        // Delivered on the main thread. Each event type string is first mapped to a small code,
        // and the second switch acts on it; unknown types map to −1 and match no case.
        if (event instanceof EventBusBean) {
            int type;
            String eventType = ((EventBusBean) event).getType();
            switch (eventType) {
                case "login_out":
                    type = 0;
                    break;
                case "TO_USER_CHANGE":
                    type = 1;
                    break;
                case "USER_CHANGE":
                    type = 2;
                    break;
                case "setting_USER_CHANGE":
                    type = 3;
                    break;
                case "superMan":
                    type = 4;
                    break;
                case "EVENT_HOME_MINE_WX_BIND_SHOW":
                    type = 5;
                    break;
                default:
                    type = -1;
            }

            switch (type) {
                case 0:
                    // Logging out scrolls the list back to the top.
                    if (recyclerView != null)
                        recyclerView.scrollToPosition(0);
                    break;
                case 1:
                    refreshUserInfo();
                    break;
                case 2:
                case 3:
                    // Redraws the avatar and names from the locally saved user at once, then
                    // refetches the user after 800 ms so the server's copy replaces the local one.
                    UserEntity.UserInfo info = UserManager.getInstance().getUserInfo();
                    ImageLoader.loadCircleImage(c, mine_head_photo, StringUtils.getNonNullString(info.getAvatar()), R.drawable.icon_user_photo_default);
                    mine_user_name.setText(StringUtils.getNonNullString(info.getNickname()));
                    mine_user_name_center.setText(StringUtils.getNonNullString(info.getNickname()));
                    userName2.setText(StringUtils.getNonNullString(info.getNickname()));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshUserInfo();
                        }
                    }, 800);
                    break;
                case 4:
                    // Enters edit mode on the UI thread. setEditMode still does nothing unless the
                    // current user's superman flag is set.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setEditMode(true);
                        }
                    });
                    break;
                case 5:
                    checkWxBind();
                    break;

            }
        }

    }

    private void checkWxBind() {
        // Waits 500 ms, then reads the saved user info. It opens the WeChat binding tip only when
        // binding is required (wx_must "1") and the account is not yet bound (wx_bind "0"); a
        // logged-out state or missing info does nothing.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserManager.getInstance().isLoggedIn()) {
                    final UserEntity.UserInfo info = UserManager.getInstance().getUserInfo();
                    if (null != info) {
                        String wxMust = info.getWx_must();
                        String wxBind = info.getWx_bind();
                        if (TextUtils.equals(wxMust, "1") && TextUtils.equals(wxBind, "0")) {
                            PageManager.openBindWxTipPage(c);
                        }
                    }
                }

            }
        }, 500);
        WQPluginUtil.a();
    }

    @Override
    protected void lazyInitData() {
    }
}
