/*
 * Shows the signed-in user's team fans screen: a collapsing header with the upline's profile and
 * fan counts per category, a row of selectable category tabs, and a list of fans below. initView
 * builds the title bar, search bar and header, then creates a RecyclerViewHelper whose requestData
 * fetches the list for the current fansType, while initData fetches the header counts. Clicking a
 * tab resets every tab style, marks the chosen one, stores its type code in fansType and reloads
 * page 1. A keyword search reloads page 1 of the same type with that keyword. It may also prompt
 * for the user's own WeChat ID and save it to the server and the local user store.
 */
package com.drasavio.ui.mine.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.config.CommonConstants;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.mine.fans.FansIndexInfo;
import com.drasavio.entity.mine.fans.FansItem;
import com.drasavio.entity.mine.fans.FansListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.mine.adapter.FansListAdapter;
import com.drasavio.widget.SimpleTextWatcher;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this ARouter path, so other modules can open the screen by path string instead
 * of by class reference.
 */
@Route(path = "/android/FansListPage")
public class MyFansActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Type code sent with every list request. It starts at 1 to match the direct tab that
     * bindViews marks selected. onClick maps the tabs to codes this way: direct 1, recommend 2,
     * team 3, available 4, sub-direct 5, all 6, sub 7.
     */
    private int fansType = 1;
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    private LinearLayout directLayout, subLayout, allLayout, availableLayout, subDirectLayout, recommendLayout, teamLayout;
    private TextView directCount, subCount, allCount, availableCount,
            subDirectCount, recommendCount, teamCount;
    private TextView upWechat;
    int headerHeight = 288;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_center_bg)
    ImageView ivCenterBg;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.et_center_search)
    EditText etCenterSearch;

    @BindView(R.id.ll_search)
    View layout_search;

    @BindView(R.id.rl_center)
    RelativeLayout rlCenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecyclerViewHelper fansListHelper;

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    /**
     * Theme start color read in initView. It is passed to the list adapter and used as the
     * highlight text color of the four lower tabs, so it must be set before the helper is built or
     * any tab is clicked.
     */
    private String templateColorStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to the inflated layout; those fields are null until this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Read first, because the adapter created in getAdapter below takes this color.
        templateColorStart = AppConfigManager.getInstance().getAppConfig().getTemplate_color_start();
        initTitleBar();
        initSearch();
        // initSearch must run first: hideSearch clears the field, which fires the watcher
        // registered there. That sets the button label and starts the screen with the search bar
        // hidden and the search icon shown.
        hideSearch();

        // Pull-to-refresh is off and isLoadMoreEnabled returns false, so after the first load the
        // list changes only through tab clicks or searches.
        refreshLayout.setEnableRefresh(false);
        // The header lookups use the AppBarLayout as root. This must run before any tab click or
        // resetTabStyles call, because both use the fields it assigns.
        bindViews(app_bar_layout);

        fansListHelper = new RecyclerViewHelper<FansItem>(refreshLayout) {
            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5006, "没有粉丝");
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new FansListAdapter(mContext, templateColorStart, 0);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item in the adapter's data is cast to FansItem and its detail page is
                // opened.
                PageManager.startFansDetail(mContext, (FansItem) adapter.getData().get(position));
            }

            @Override
            protected void requestData() {
                // Always uses an empty keyword through loadFansByType. Any reload the helper
                // starts therefore drops an active search keyword and shows the tab's full list.
                loadFansByType(getCurrentPage());
            }

            @Override
            protected boolean isLoadMoreEnabled() {
                return false;
            }
        };

        checkWechatFill();
        WQPluginUtil.a();
    }

    private void initTitleBar() {
        setStatusBar(4);
        // The top margin equal to the status bar height keeps the title bar below the status bar.
        // The cast assumes the title bar sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mytitlebar.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(mContext);
        mytitlebar.setLayoutParams(layoutParams);

        mytitlebar.setTitle("团队粉丝");
        // Fully transparent, so the header background behind it shows through.
        mytitlebar.setBackgroundColor(Color.parseColor("#00000000"));
        mytitlebar.setActionImgRes(R.drawable.ic_fans_search_white);
        mytitlebar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        mytitlebar.getBackView().setVisibility(View.VISIBLE);
        mytitlebar.getBackView().setImageResource(R.drawable.ic_back_white);
        mytitlebar.getImgAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });
        mytitlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the search bar is open, the back arrow only closes it, the same rule
                // onBackPressed applies to the system back key.
                if (layout_search.getVisibility() == View.VISIBLE) {
                    hideSearch();
                } else {
                    finish();
                }
            }
        });
        WQPluginUtil.a();
    }

    @Override
    public void onBackPressed() {
        if (layout_search.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    private View topRecommendView;
    private ImageView upAvatar;
    private TextView upName;
    private TextView directDiyLabel, subDiyLabel, recommendDiyLabel, teamDiyLabel;
    private TextView yesDesView, totalDesView;

    /**
     * Looks up the header views under the given root, fills the tab labels from app config and
     * registers this activity as the click listener for all seven tabs. It sizes the two
     * background images and sets their content, and toggles the top background on header scroll.
     */
    private void bindViews(View view) {
        topRecommendView = view.findViewById(R.id.rl_top_recommend);
        upAvatar = view.findViewById(R.id.iv_up_avatar);
        upName = view.findViewById(R.id.tv_up_name);
        upWechat = view.findViewById(R.id.tv_up_wx);

        directLayout = view.findViewById(R.id.ll_fans_direct);
        directCount = view.findViewById(R.id.tv_fans_1);
        directDiyLabel = view.findViewById(R.id.tv_diy_fans_one);

        subLayout = view.findViewById(R.id.ll_fans_sub);
        subCount = view.findViewById(R.id.tv_fans_2);
        subDiyLabel = view.findViewById(R.id.tv_diy_fans_sub);

        allLayout = view.findViewById(R.id.ll_fans_all);
        allCount = view.findViewById(R.id.tv_fans_all);

        availableLayout = view.findViewById(R.id.ll_sub_fans_avable);
        availableCount = view.findViewById(R.id.tcount);

        subDirectLayout = view.findViewById(R.id.ll_sub_fans_direct);
        subDirectCount = view.findViewById(R.id.ycount);

        recommendLayout = view.findViewById(R.id.ll_sub_fans_recommend);
        recommendDiyLabel = view.findViewById(R.id.tv_diy_fans_two);
        recommendCount = view.findViewById(R.id.erCount);

        teamLayout = view.findViewById(R.id.ll_sub_fans_team);
        teamDiyLabel = view.findViewById(R.id.tv_diy_fans_more);
        teamCount = view.findViewById(R.id.moreCount);

        totalDesView = view.findViewById(R.id.tv_total_des);
        yesDesView = view.findViewById(R.id.tv_yes_des);

        // Matches the initial fansType of 1, so the highlighted tab and the first request agree.
        directLayout.setSelected(true);

        AppConfigEntity.Appcfg cfg = AppConfigManager.getInstance().getAppConfigEntity().getAppcfg();
        directDiyLabel.setText(cfg.getFans_one_diy());
        String tag = "下级";
        // Label is the fixed prefix followed by the configured team display name.
        subDiyLabel.setText(tag + cfg.getTeam_disname());
        recommendDiyLabel.setText(cfg.getFans_two_diy());
        teamDiyLabel.setText(cfg.getFans_more_diy());

        directLayout.setOnClickListener(this);
        subLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        availableLayout.setOnClickListener(this);
        subDirectLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        teamLayout.setOnClickListener(this);

        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The sub tab is made visible only for agent level 2. For any other level, or with no user
        // info, it keeps its layout visibility.
        if (userInfo != null && userInfo.getAgent_level() == 2) {
            subLayout.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivTopBg.getLayoutParams();
        // The top bar background covers exactly the status bar plus a 44dp title bar. At density 3
        // with a 72px status bar, that is 72 + 132 = 204px.
        layoutParams.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44f);
        ivTopBg.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlCenter.getLayoutParams();
        // Same base height plus 168dp for the header card. With the numbers above, 72 + 132 + 504
        // = 708px. bindIndexInfo later replaces the 168dp part with 65dp or 167dp.
        layoutParams1.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44f) + ScreenUtils.dpToPx(mContext, 168f);
        rlCenter.setLayoutParams(layoutParams1);

        MinePageConfigEntityNew cfgBean = AppConfigManager.getInstance().getMinePageConfig();
        String homeFansBgImage = "";
        if (cfgBean != null && cfgBean.getCfg() != null) {
            homeFansBgImage = cfgBean.getCfg().getTeam_fans_bg_image();
        }

        // With no configured background image, or no mine-page config at all, both images get the
        // same left-to-right gradient of the template colors.
        if (TextUtils.isEmpty(homeFansBgImage)) {
            ivTopBg.setImageDrawable(createGradientDrawable(cfg.getTemplate_color_start(), cfg.getTemplate_color_end()));
            ivCenterBg.setImageDrawable(createGradientDrawable(cfg.getTemplate_color_start(), cfg.getTemplate_color_end()));
        } else {
            ImageLoader.loadImage(mContext, ivTopBg, homeFansBgImage);
            ImageLoader.loadImage(mContext, ivCenterBg, homeFansBgImage);
        }

        //监听是否有滑动距离
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //偏移超过30时显示顶部背景
                if (Math.abs(verticalOffset) > CommonUtils.dpToPx(mContext, 30f)) {
                    ivTopBg.setVisibility(View.VISIBLE);
                } else {
                    ivTopBg.setVisibility(View.INVISIBLE);
                }
            }
        });
        WQPluginUtil.a();
    }

    /**
     * Builds a two-color gradient from start to end across the width, with square corners. The
     * colors go through ColorUtils.parseColor.
     */
    private Drawable createGradientDrawable(String start, String end) {
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(start), ColorUtils.parseColor(end)});
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(0);

        gd.setBounds(0, 0, gd.getIntrinsicWidth(), gd.getIntrinsicHeight());
        return gd;
    }

    @Override
    protected void initData() {
        // Loads only the header counts and upline info. The list request runs through the helper's
        // requestData.
        loadFansIndex();
        WQPluginUtil.a();
    }

    /**
     * Clears the selected state of all seven tabs and turns their description and count texts
     * grey. Only the four lower tabs get a text color change when chosen; the top three rely on
     * the selected state alone.
     */
    private void resetTabStyles() {
        directLayout.setSelected(false);
        subLayout.setSelected(false);
        allLayout.setSelected(false);
        availableLayout.setSelected(false);
        subDirectLayout.setSelected(false);
        recommendLayout.setSelected(false);
        teamLayout.setSelected(false);

        totalDesView.setTextColor(Color.parseColor("#444444"));
        yesDesView.setTextColor(Color.parseColor("#444444"));
        recommendDiyLabel.setTextColor(Color.parseColor("#444444"));
        teamDiyLabel.setTextColor(Color.parseColor("#444444"));
        availableCount.setTextColor(Color.parseColor("#444444"));
        subDirectCount.setTextColor(Color.parseColor("#444444"));
        recommendCount.setTextColor(Color.parseColor("#444444"));
        teamCount.setTextColor(Color.parseColor("#444444"));
        WQPluginUtil.a();
    }

    private void loadFansIndex() {
        // Requests the header data. On success it resizes the header, shows the upline's avatar,
        // name and optional WeChat ID, and fills every tab count.
        RequestManager.newfans(new SimpleHttpCallback<FansIndexInfo>(mContext) {
            @Override
            public void success(FansIndexInfo fansInfo) {
                bindIndexInfo(fansInfo);
            }

            private void bindIndexInfo(FansIndexInfo fansInfo) {
                String wechatId = fansInfo.getWechat_id();
                String nickname = fansInfo.getNickname();
                String avatar = fansInfo.getAvatar();

                // Only when all three hold (the placeholder nickname, an empty WeChat ID and an
                // empty avatar) is the upline card hidden and the header cut to 65dp. Otherwise
                // the header uses 167dp.
                if (TextUtils.equals("无", nickname) && TextUtils.isEmpty(wechatId) && TextUtils.isEmpty(avatar)) {
                    topRecommendView.setVisibility(View.GONE);

                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlCenter.getLayoutParams();
                    layoutParams1.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44f) + ScreenUtils.dpToPx(mContext, 65f);
                    rlCenter.setLayoutParams(layoutParams1);
                } else {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlCenter.getLayoutParams();
                    layoutParams1.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44f) + ScreenUtils.dpToPx(mContext, 167f);
                    rlCenter.setLayoutParams(layoutParams1);
                }

                // Null values become non-null strings first; the avatar loader falls back to the
                // default white avatar.
                ImageLoader.loadCircleImage(mContext, upAvatar, StringUtils.getNonNullString(avatar), R.drawable.ic_default_avatar_white);
                upName.setText(StringUtils.getNonNullString(nickname));
                String contact_switch = AppConfigManager.getInstance().getAppConfig().getTeam_contact_switch();
                // The upline's WeChat ID is shown only when the team contact switch is "1" and the
                // ID is non-empty. In every other case the view is hidden.
                if (TextUtils.equals(contact_switch, "1")) {
                    if (TextUtils.isEmpty(wechatId)) {
                        upWechat.setVisibility(View.GONE);
                    } else {
                        upWechat.setVisibility(View.VISIBLE);
                        upWechat.setText(wechatId);
                    }
                } else {
                    upWechat.setVisibility(View.GONE);
                }

                // Each count is shown with String.valueOf, one response field per tab.
                directCount.setText(String.valueOf(fansInfo.getYiCount()));
                subCount.setText(String.valueOf(fansInfo.getSub_agent()));
                allCount.setText(String.valueOf(fansInfo.getCount()));
                availableCount.setText(String.valueOf(fansInfo.getTcount()));
                subDirectCount.setText(String.valueOf(fansInfo.getYcount()));
                recommendCount.setText(String.valueOf(fansInfo.getErCount()));
                teamCount.setText(String.valueOf(fansInfo.getMoreCount()));

                // The listener captures wechatId from this response and copies it to the clipboard
                // with a toast only when it is non-empty.
                upWechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(wechatId)) {
                            ClipBoardUtil.copyText(mContext, wechatId);
                            ToastUtils.showToast(mContext, "复制成功");
                        }
                    }
                });
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.a();
    }


    /**
     * List request for the current tab type with no keyword, used by the helper's requestData and
     * by every tab click.
     */
    private void loadFansByType(int page) {
        loadFansList(fansType, page, "");
        WQPluginUtil.a();
    }

    /**
     * Sends the type, page and keyword, then hands the items or the error code and message to the
     * helper.
     */
    private void loadFansList(int type, int page, String kw) {
        RequestManager.newfansList(type, page, kw, new SimpleHttpCallback<FansListEntity>(mContext) {
            @Override
            public void success(FansListEntity entity) {
                bindFansList(entity);
            }

            private void bindFansList(FansListEntity entity) {
                // Dismissed on both success and error, because tab clicks and searches show the
                // progress dialog before calling here.
                dismissProgressDialog();
                fansListHelper.onLoadSuccess(entity.getFansItemList());
            }

            @Override
            public void error(int code, String msg) {
                dismissProgressDialog();
                fansListHelper.onLoadError(code, msg);
            }
        });
        WQPluginUtil.a();
    }


    /**
     * 搜索相关
     */
    private void initSearch() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so input of only spaces acts like cancel and just closes
                // the search bar.
                String kw = etCenterSearch.getText().toString().trim();
                if (TextUtils.isEmpty(kw)) {
                    hideSearch();
                } else {
                    // The keyword is read above because hideSearch clears the field. Page 1 is set
                    // so the search starts a new list.
                    hideSearch();
                    showProgressDialog();
                    fansListHelper.setCurrentPage(1);
                    loadFansList(fansType, fansListHelper.getCurrentPage(), kw);
                }
            }
        });
        etCenterSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The same button reads cancel while the field is empty and search once it has
                // text.
                if (s.length() == 0) {
                    tvCancel.setText("取消");
                } else {
                    tvCancel.setText("搜索");
                }
            }
        });
        etCenterSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Unlike the button, this keyword is not trimmed. It must still be read before
                    // hideSearch clears the field.
                    String inputContent = etCenterSearch.getText().toString();

                    if (!TextUtils.isEmpty(inputContent)) {
                        hideSearch();
                        showProgressDialog();
                        fansListHelper.setCurrentPage(1);
                        loadFansList(fansType, fansListHelper.getCurrentPage(), inputContent);
                    }
                    // The search action is consumed even with empty input, so the keyboard stays
                    // as is and nothing is requested. Other actions return false for default
                    // handling.
                    return true;
                }
                return false;
            }
        });
        WQPluginUtil.a();
    }

    private void showSearch() {
        // Opens the search bar and hides the search icon until hideSearch brings it back.
        layout_search.setVisibility(View.VISIBLE);
        mytitlebar.getImgAction().setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(etCenterSearch);
        WQPluginUtil.a();
    }

    private void hideSearch() {
        // Focus is cleared and the text emptied before hiding, so the next showSearch starts with
        // an empty field and the cancel label.
        etCenterSearch.clearFocus();
        etCenterSearch.setText("");
        KeyboardUtils.hideKeyboard(layout_search);
        layout_search.setVisibility(View.GONE);
        mytitlebar.getImgAction().setVisibility(View.VISIBLE);
        WQPluginUtil.a();
    }


    /**
     * Shared handler for the seven tabs. Every click shows the progress dialog, resets all tab
     * styles and sets page 1 before the switch picks the tab, so each branch only marks its tab
     * and type and then reloads.
     */
    @Override
    public void onClick(View v) {

        showProgressDialog();
        resetTabStyles();
        fansListHelper.setCurrentPage(1);

        switch (v.getId()) {
            case R.id.ll_fans_direct:
                directLayout.setSelected(true);
                fansType = 1;
                loadFansByType(fansListHelper.getCurrentPage());
                break;
            case R.id.ll_fans_sub:
                subLayout.setSelected(true);
                fansType = 7;
                loadFansByType(fansListHelper.getCurrentPage());
                break;

            case R.id.ll_fans_all:
                allLayout.setSelected(true);
                fansType = 6;
                loadFansByType(fansListHelper.getCurrentPage());
                break;
            case R.id.ll_sub_fans_avable:
                availableLayout.setSelected(true);
                // Only the four lower tabs also recolor their texts with the theme color, undoing
                // the grey set by resetTabStyles.
                totalDesView.setTextColor(ColorUtils.parseColor(templateColorStart));
                availableCount.setTextColor(ColorUtils.parseColor(templateColorStart));
                fansType = 4;
                loadFansByType(fansListHelper.getCurrentPage());
                break;
            case R.id.ll_sub_fans_direct:
                subDirectLayout.setSelected(true);
                yesDesView.setTextColor(ColorUtils.parseColor(templateColorStart));
                subDirectCount.setTextColor(ColorUtils.parseColor(templateColorStart));
                fansType = 5;
                loadFansByType(fansListHelper.getCurrentPage());
                break;
            case R.id.ll_sub_fans_recommend:
                recommendLayout.setSelected(true);
                recommendDiyLabel.setTextColor(ColorUtils.parseColor(templateColorStart));
                recommendCount.setTextColor(ColorUtils.parseColor(templateColorStart));
                fansType = 2;
                loadFansByType(fansListHelper.getCurrentPage());
                break;
            case R.id.ll_sub_fans_team:
                teamLayout.setSelected(true);
                teamDiyLabel.setTextColor(ColorUtils.parseColor(templateColorStart));
                teamCount.setTextColor(ColorUtils.parseColor(templateColorStart));
                fansType = 3;
                loadFansByType(fansListHelper.getCurrentPage());
                break;
            default:
                break;
        }
    }

    /**
     * ============================绑定微信======================================
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under a fixed name. onPause reports the same name, so both calls stay
        // paired.
        StatisticsManager.onActivityResume(mContext, "MyFansActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "MyFansActivity");
    }

    /**
     * Offers a dialog to enter the user's WeChat ID. It returns early when the mine-page config or
     * its cfg is missing, or when the fill switch is 0.
     */
    private void checkWechatFill() {
        MinePageConfigEntityNew cfgBean = AppConfigManager.getInstance().getMinePageConfig();
        if (cfgBean == null) {
            return;
        }

        if (cfgBean.getCfg() == null) {
            return;
        }

        if (cfgBean.getCfg().getFans_fillwechat_switch() == 0) {
            return;
        }

        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // The dialog needs an empty user WeChat ID and CommonConstants.g true. The flag is set
            // false before the dialog opens, so this branch does not run again while it stays
            // false.
            if (TextUtils.isEmpty(userInfo.getWechat_id()) && CommonConstants.g) {
                CommonConstants.g = false;
                DialogManager.getInstance(mContext).showEditWechatDialog("", new DialogManager.OnEditInfoClickListener() {
                    @Override
                    public void onConfirm(String wechatId) {
                        showProgressDialog();
                        saveWechatId(wechatId);
                    }
                });
            }
        }
        WQPluginUtil.a();
    }

    /**
     * Saves the entered ID on the server. On success it writes the ID into the cached user, saves
     * it, posts a user-change event and shows a toast; on error it shows the server message.
     */
    private void saveWechatId(final String wechatId) {
        RequestManager.editUserInfo(wechatId, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                dismissProgressDialog();
                UserEntity userEntity = UserManager.getInstance().getUser();
                // The local copy is updated only after the server call succeeds. Posting the event
                // after the save lets listeners read the new ID from UserManager.
                userEntity.getUserinfo().setWechat_id(wechatId);
                UserManager.getInstance().saveUser(userEntity);
                EventBus.getDefault().post(new EventBusBean("TO_USER_CHANGE"));
                ToastUtils.showToast(mContext, "保存成功");
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                dismissProgressDialog();
                ToastUtils.showToast(mContext, message);
            }
        });
        WQPluginUtil.a();
    }
}
