/*
 * Shows one team member's profile header and income figures, and a pageable, searchable list of
 * that member's own fans. The member comes from the "FansItem" intent extra. bindHeaderView fills
 * the header, stores the member id in fansId and starts loadIncome. The RecyclerViewHelper built
 * in initView pages through loadFansList using that id and the shared searchKeyword field. A
 * search overlay opened from the title bar can restart the list at page 1 with a keyword. Tapping
 * a fan replaces this screen with the same screen for that fan.
 */
package com.drasavio.ui.mine.activity;

import android.annotation.SuppressLint;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.StatisticsManager;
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
import com.drasavio.entity.mine.fans.FansIncomeEntity;
import com.drasavio.entity.mine.fans.FansItem;
import com.drasavio.entity.mine.fans.FansListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.mine.adapter.FansListAdapter;
import com.drasavio.widget.SimpleTextWatcher;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 类描述：团队粉丝数据
 */
public class FansDetailActivity extends BaseActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.layout_search)
    View layout_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_center_search)
    EditText etCenterSearch;
    @BindView(R.id.iv_center_bg)
    ImageView ivCenterBg;
    @BindView(R.id.rl_item_fans)
    RelativeLayout rlItemFans;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.ll_wx_user_info)
    LinearLayout ll_wx_user_info;
    @BindView(R.id.tv_wx_user_phone)
    TextView tv_wx_user_phone;
    @BindView(R.id.tv_wx_user_phone_default)
    TextView tv_wx_user_phone_default;
    @BindView(R.id.tv_wx_user_wx)
    TextView tv_wx_user_wx;
    @BindView(R.id.tv_wx_user_wx_default)
    TextView tv_wx_user_wx_default;
    /**
     * Set in bindHeaderView and written only by the income callback; all three are null until
     * bindHeaderView has run.
     */
    private TextView todayIncomeView;
    private TextView predictIncomeView;
    private TextView lastIncomeView;

    /**
     * Owns paging and the empty state of the list; loadFansList hands every response or error back
     * to it.
     */
    private RecyclerViewHelper<FansItem> fansListHelper;
    /**
     * Read from the intent item in bindHeaderView; every list request reuses it, so paging and
     * search stay scoped to one member.
     */
    private String fansId;
    /**
     * Set by both search paths and cleared by requestData on page 1, so refresh and paging depend
     * on it.
     */
    private String searchKeyword = "";
    FansItem fansItem;
    int headerHeight = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The steps run in order: title bar, search listeners, then hideSearch resetting the overlay,
     * then bindHeaderView assigning fansId. The list helper is built last, so its requests see the
     * member id.
     */
    @Override
    protected void initView() {
        setStatusBar(4);
        setupTitleBar();
        setSearchListeners();
        // Clearing the search text here also fires the text watcher, so the button starts out
        // reading "取消".
        hideSearch();
        bindHeaderView(app_bar_layout);
        fansListHelper = new RecyclerViewHelper<FansItem>(refreshLayout) {
            @Override
            protected RecyclerViewHelper.EmptyDataBean getEmptyDataBean() {
                // Shown with this text when a load returns no fans.
                return new RecyclerViewHelper.EmptyDataBean(5006, "没有粉丝");
            }
            @Override
            protected BaseQuickAdapter createAdapter() {
                FansListAdapter fansListAdapter =new FansListAdapter(mContext, fansListHelper,1);
                return fansListAdapter;
            }

            @Override
            protected void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped fan's own detail page and finishes this one, so drilling down
                // swaps pages rather than stacking them.
                PageManager.startFansDetail(mContext, (FansItem) adapter.getData().get(position));
                finish();
            }

            @Override
            protected void requestData() {
                // Paging keeps the last searched keyword, so later pages of a search stay
                // filtered; a refresh (page 1) drops it and loads the unfiltered list.
                if (getPageIndex() == 1) {
                    searchKeyword = "";
                }
                loadFansList(fansId, searchKeyword, getPageIndex());
            }
        };
        WQPluginUtil.invoke();
    }

    /**
     * Copies the shown phone number or WeChat id to the clipboard. An empty value, which happens
     * when the default placeholder is shown instead, is ignored with no toast.
     */
    @OnClick({R.id.tv_wx_user_phone, R.id.tv_wx_user_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wx_user_phone:
                String phone = tv_wx_user_phone.getText().toString().trim();
                if(!TextUtils.isEmpty(phone)){
                    ClipBoardUtil.copy(mContext,phone);
                    ToastUtils.show(mContext,"复制成功");
                }
                break;
            case R.id.tv_wx_user_wx:
                String wxid = tv_wx_user_wx.getText().toString().trim();
                if(!TextUtils.isEmpty(wxid)){
                    ClipBoardUtil.copy(mContext,wxid);
                    ToastUtils.show(mContext,"复制成功");
                }
                break;
        }
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }


    @SuppressLint("SetTextI18n")
    private void bindHeaderView(View headerView) {
        TextView tv_fans_agent_level_text = headerView.findViewById(R.id.tv_fans_agent_level_text);
        LinearLayout ll_center = headerView.findViewById(R.id.ll_center);
        ImageView iv_avatar = headerView.findViewById(R.id.iv_avatar);
        TextView iv_name = headerView.findViewById(R.id.iv_name);
        TextView tv_time = headerView.findViewById(R.id.tv_time);
        this.todayIncomeView = headerView.findViewById(R.id.tv_income_total);
        this.predictIncomeView = headerView.findViewById(R.id.tv_income_now_month);
        this.lastIncomeView = headerView.findViewById(R.id.tv_income_pre_month);

        ImageView tv_fans_agent_level = headerView.findViewById(R.id.tv_fans_agent_level);
        tv_fans_agent_level.setSelected(true);

        AppConfigEntity.Appcfg setting = AppConfigManager.getInstance().getAppcfg();
        // A missing extra falls back to an empty FansItem, so the header still binds instead of
        // failing on null.
        fansItem = getIntent().getParcelableExtra("FansItem");
        if (fansItem == null) {
            fansItem = new FansItem();
        }
        ImageLoader.loadWithPlaceholder(mContext, iv_avatar, StringUtils.safeString(fansItem.getAvatar()), R.drawable.icon_user_photo_default);
        iv_name.setText(fansItem.getNickname());
        tv_time.setText("加入时间：" + fansItem.getCreatetime());
        TextView tv_diy_item_my_team = headerView.findViewById(R.id.tv_diy_item_fans_one);
        tv_diy_item_my_team.setText(StringUtils.safeString(setting.getFans_one_diy()));
        TextView tv_team_order_num = headerView.findViewById(R.id.tv_team_order_num);
        tv_team_order_num.setText(String.valueOf(fansItem.getOrder_num()));
        TextView tv_self_order_num = headerView.findViewById(R.id.tv_self_order_num);
        tv_self_order_num.setText(String.valueOf(fansItem.getNum()));

        // Counts the optional header blocks shown, 0 to 2: the contact row and the income row. The
        // count picks the background height below.
        int showUserInfoCount=0;//显示个数

        // A level icon URL takes priority. Without one, the textual level from getType is shown,
        // and if that is empty too, nothing is shown.
        if (TextUtils.isEmpty(fansItem.getLevel_icon())) {
            tv_fans_agent_level.setVisibility(View.GONE);
            //无等级图标，显示文字等级
            String level_name = fansItem.getType();
            if (TextUtils.isEmpty(level_name)) {
                tv_fans_agent_level_text.setVisibility(View.GONE);
            } else {
                tv_fans_agent_level_text.setVisibility(View.VISIBLE);
                tv_fans_agent_level_text.setText(level_name);
            }
        } else {
            tv_fans_agent_level.setVisibility(View.VISIBLE);
            tv_fans_agent_level_text.setVisibility(View.GONE);
            ImageLoader.load(mContext, tv_fans_agent_level, fansItem.getLevel_icon());
        }
        String team_contact_switch = setting.getTeam_contact_switch();
        // Contact details appear only when the config switch is exactly "1". Each empty field
        // shows its default placeholder view instead of the copyable text.
        if (TextUtils.equals(team_contact_switch, "1")) {
            ll_wx_user_info.setVisibility(View.VISIBLE);//显示个人联系方式

            String mobile = fansItem.getMobile();
            if(TextUtils.isEmpty(mobile)){
                tv_wx_user_phone_default.setVisibility(View.VISIBLE);
                tv_wx_user_phone.setVisibility(View.GONE);
            }else{
                tv_wx_user_phone_default.setVisibility(View.GONE);
                tv_wx_user_phone.setVisibility(View.VISIBLE);
                tv_wx_user_phone.setText(mobile);
            }

            String wxid = fansItem.getWechat_id();
            if(TextUtils.isEmpty(wxid)){
                tv_wx_user_wx_default.setVisibility(View.VISIBLE);
                tv_wx_user_wx.setVisibility(View.GONE);
            }else{
                tv_wx_user_wx_default.setVisibility(View.GONE);
                tv_wx_user_wx.setVisibility(View.VISIBLE);
                tv_wx_user_wx.setText(wxid);
            }
            showUserInfoCount++;
        }else{
            ll_wx_user_info.setVisibility(View.GONE);
        }
        // An income flag of 0 hides the income block. Any other value shows it and adds to the
        // count.
        if(setting.getTeam_fans_profit_on()==0){
            ll_center.setVisibility(View.GONE);
        }else{
            ll_center.setVisibility(View.VISIBLE);
            showUserInfoCount++;
        }
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) ivCenterBg.getLayoutParams();
        // The height is the status bar plus the 44dp title bar plus a body of 87, 132 or 190dp for
        // 0, 1 or 2 blocks. For example, with both blocks shown it is the status bar plus 44 + 190
        // = 234dp.
        switch (showUserInfoCount){
            case 0:
                //都不显示,基于44头部
                fl.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44) + ScreenUtils.dpToPx(mContext, 87);
                ivCenterBg.setLayoutParams(fl);
                break;
            case 1:
                //有其中一个显示
                fl.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44) + ScreenUtils.dpToPx(mContext, 132);
                ivCenterBg.setLayoutParams(fl);
                break;
            case 2:
                //二个都显示
                fl.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44) + ScreenUtils.dpToPx(mContext, 190);
                ivCenterBg.setLayoutParams(fl);
                break;
        }

        // The top padding keeps the fan card below the status bar and the 44dp title bar.
        rlItemFans.setPadding(CommonUtils.dpToPx(mContext,10), CommonUtils.dpToPx(mContext,44) + ScreenUtils.getStatusBarHeight(mContext), CommonUtils.dpToPx(mContext,10), 0);

        FrameLayout.LayoutParams ivTopBgLayoutParams = (FrameLayout.LayoutParams) ivTopBg.getLayoutParams();
        // The top strip covers exactly the status bar plus the title bar, giving the transparent
        // title bar a backdrop.
        ivTopBgLayoutParams.height = ScreenUtils.getStatusBarHeight(mContext) + ScreenUtils.dpToPx(mContext, 44);
        ivTopBg.setLayoutParams(ivTopBgLayoutParams);

        FrameLayout.LayoutParams titleBarLayoutParams = (FrameLayout.LayoutParams) mytitlebar.getLayoutParams();
        // Pushes the title bar below the status bar, since the header is laid out to start under
        // it.
        titleBarLayoutParams.topMargin = ScreenUtils.getStatusBarHeight(mContext);
        mytitlebar.setLayoutParams(titleBarLayoutParams);

        MinePageConfigEntityNew minePageConfig = AppConfigManager.getInstance().getMinePageConfig();
        String bottomBg = "";
        if (minePageConfig != null && minePageConfig.getCfg() != null) {
            bottomBg = minePageConfig.getCfg().getTeam_fans_bg_image();
        }
        // Without a configured background image, both strips get the same left-to-right gradient
        // made from the template start and end colors.
        if(TextUtils.isEmpty(bottomBg)){
            ivTopBg.setImageDrawable(createGradientDrawable(setting.getTemplate_color_start(), setting.getTemplate_color_end()));
            ivCenterBg.setImageDrawable(createGradientDrawable(setting.getTemplate_color_start(), setting.getTemplate_color_end()));
        }else{
            ImageLoader.load(mContext, ivTopBg, bottomBg);
            ImageLoader.load(mContext, ivCenterBg, bottomBg);
        }
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The top strip appears once the app bar has collapsed more than 30dp and stays
                // invisible otherwise, so the title stays readable over the scrolled list.
                if (Math.abs(verticalOffset) > CommonUtils.dpToPx(mContext, 30)) {
                    ivTopBg.setVisibility(View.VISIBLE);
                } else {
                    ivTopBg.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Starting the income request here means the header is bound before the request is made.
        fansId = fansItem.getId();
        loadIncome(fansId);
        WQPluginUtil.invoke();
    }
    /**
     * Builds a rectangular, square-cornered gradient from two color strings parsed by ColorUtils.
     */
    private Drawable createGradientDrawable(String color1, String color2) {
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(color1), ColorUtils.parseColor(color2)});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(0);
        gradientDrawable.setBounds(0, 0, gradientDrawable.getIntrinsicWidth(), gradientDrawable.getIntrinsicHeight());
        return gradientDrawable;
    }

    /**
     * Requests one page of the member's fans, filtered by search. The result goes straight to the
     * list helper, which handles paging and the empty state.
     */
    private void loadFansList(String memberId, String search, int page) {
        RequestManager.fansTeam(String.valueOf(memberId), page, search, new SimpleHttpCallback<FansListEntity>(mContext) {

            @Override
            public void success(FansListEntity fansEntity) {
                handleFansList(fansEntity);
            }

            public void handleFansList(FansListEntity itemListEntity) {
                // Both outcomes dismiss the progress dialog, because the search paths show one
                // before calling here.
                dismissProgressDialog();
                fansListHelper.onLoadSuccess(itemListEntity.getFansItemList());
            }

            @Override
            public void error(int code, String msg) {
                dismissProgressDialog();
                fansListHelper.onLoadError(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * 粉丝收益数据
     */
    private void loadIncome(String memberId) {
        // Loads the member's three income figures into the header. There is no error override, so
        // a failure leaves the views unchanged.
        RequestManager.fansIncome(String.valueOf(memberId), new SimpleHttpCallback<FansIncomeEntity>(mContext) {
            @Override
            public void success(FansIncomeEntity fansIncomeEntity) {
                handleIncome(fansIncomeEntity);
            }

            public void handleIncome(FansIncomeEntity fansIncomeEntity) {
                // Concatenating with "" turns each value into text, whatever type the entity
                // returns.
                todayIncomeView.setText("" + fansIncomeEntity.getToday_commission());
                predictIncomeView.setText("" + fansIncomeEntity.getPredict_income());
                lastIncomeView.setText("" + fansIncomeEntity.getLast_income());
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Wires the overlay: one button that cancels or searches, a watcher that relabels it, and the
     * keyboard search action.
     */
    private void setSearchListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword must be read before hideSearch, because hideSearch clears the field.
                String keyword = etCenterSearch.getText().toString().trim();
                // An empty field makes the button simply close the overlay. Otherwise it searches
                // from page 1.
                if (TextUtils.isEmpty(keyword)) {
                    hideSearch();
                } else {
                    hideSearch();
                    showProgressDialog();
                    // Page 1 is loaded directly rather than through requestData, so the keyword is
                    // not reset. It stays in searchKeyword for the helper's later pages.
                    fansListHelper.setPageIndex(1);
                    searchKeyword = keyword;
                    loadFansList(fansId, keyword, fansListHelper.getPageIndex());
                }
            }
        });
        etCenterSearch.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Keeps the button label matched to what it will do: "取消" when the field is empty,
                // "搜索" otherwise.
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
                    // Unlike the button path, this keyword is not trimmed.
                    String keyword = etCenterSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        hideSearch();
                        showProgressDialog();
                        fansListHelper.setPageIndex(1);
                        searchKeyword = keyword;
                        loadFansList(fansId, keyword, 1);
                    }
                    // The search action is consumed even when the field is empty, so the keyboard
                    // does nothing further.
                    return true;
                }
                return false;
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Hides the search icon while the overlay is open, so it cannot be opened twice.
     */
    private void showSearch() {
        layout_search.setVisibility(View.VISIBLE);
        mytitlebar.getImgAction().setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(etCenterSearch);
        WQPluginUtil.invoke();
    }

    /**
     * Also resets the field, which flips the button label back to "取消" through the watcher.
     */
    private void hideSearch() {
        etCenterSearch.clearFocus();
        etCenterSearch.setText("");
        KeyboardUtils.hideKeyboard(layout_search);
        layout_search.setVisibility(View.GONE);
        mytitlebar.getImgAction().setVisibility(View.VISIBLE);
        WQPluginUtil.invoke();
    }

    @Override
    public void onBackPressed() {
        if (layout_search.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else {
            super.onBackPressed();
        }
    }

    private void setupTitleBar() {
        setStatusBar(4);
        mytitlebar.setTitle("团队粉丝");
        // A transparent bar lets the gradient or image backdrop show through.
        mytitlebar.setBackgroundColor(ColorUtils.parseColor("#00000000"));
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
        // Mirrors onBackPressed: close the overlay if open, else finish.
        mytitlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索界面后退
                if (layout_search.getVisibility() == View.VISIBLE) {
                    hideSearch();
                } else {
                    finish();
                }
            }
        });
        WQPluginUtil.invoke();
    }


    /**
     * Reports the page start and stop to statistics under this activity's name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onResume(mContext, "FansDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPause(mContext, "FansDetailActivity");
    }
}
