/*
 * Shows one fan's detail page: a header with the fan's profile, contact info, level and income,
 * above a paged list of that fan's own team members. The fan arrives as the "FansItem" intent
 * extra, which initHeadViews reads when the list's header is built. That method also sets fansId,
 * which keys both the income request and every team page request. A search bar in the title bar
 * filters the team list by keyword through loadFansTeam, and RecyclerViewHelper handles refresh,
 * paging and the empty state. Tapping a team member opens the same page for that member and closes
 * this one.
 */
package com.drasavio.ui.mine.activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.AgentUpEntity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.DateUtils;
import com.commonlib.util.KeyboardUtils;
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
import com.drasavio.ui.mine.adapter.NewDetailFansListAdapter;
import com.drasavio.widget.SimpleTextWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

//粉丝详情新版
public class NewFansDetailActivity extends BaseActivity {

    /**
     * Drives refresh and paging for the team list. loadFansTeam reports each result back to it
     * through onLoadSuccess and onLoadError.
     */
    RecyclerViewHelper<FansItem> helper;

    @BindView(R.id.et_center_search)
    EditText etCenterSearch;

    int topOffset = 288;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private ImageView iv_avatar;
    private TextView iv_name;
    private ImageView tv_fans_agent_level;
    private TextView tv_fans_agent_level_text;
    private TextView tv_join_time;
    private TextView tv_login_time;
    private RelativeLayout rl_item_fans;
    private TextView tv_team_order_num;
    private TextView tv_income_total;
    private TextView tv_income_now_month;
    private TextView tv_income_pre_month;
    private TextView tv_wx_user_phone;
    private TextView tv_wx_user_wx;
    private TextView tv_self_fans_num;
    private LinearLayout ll_team_order;
    private View view_point_guide;
    private View ll_wx_user_info;
    private View view_earning;
    private View view_fans_num;
    private ImageView iv_top_bg;
    private TextView tv_invite_code;

    //创建渐变色图片
    private Drawable createGradientDrawable(String strStartColor,String strEndColor) {
        // Both colours go through ColorUtils.parseColor. The gradient runs from the start colour
        // on the left to the end colour on the right, with square corners.
        int startColor = ColorUtils.parseColor(strStartColor);
        int endColor = ColorUtils.parseColor(strEndColor);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int [] {startColor ,endColor  });

        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(0);

        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    protected void initView() {
        setStatusBar(4);
        initTitleBar();

        // The listeners are registered before hideSearchBar clears the field. That clearing fires
        // the text watcher, so the cancel button starts out labelled "取消".
        initSearchListeners();
        hideSearchBar();

        helper = new RecyclerViewHelper<FansItem>(refreshLayout) {
            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5006, "没有粉丝");
            }

            @Override
            protected View getHeaderView() {
                View headView = inflateView(R.layout.include_head_fans_detail_new);
                initHeadViews(headView);
                return headView;
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter receives the fansItem field as it is at this point; initView runs
                // before the header is built, so if getHeaderView() has not yet run this value may still be
                // null rather than the intent extra.
                return new NewDetailFansListAdapter(mContext, fansItem ,1);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter2, View view, int position) {
                // The cast relies on the adapter holding only FansItem rows.
                FansItem fansItem = (FansItem) adapter2.getData().get(position);
                // The tapped member's page replaces this one, because finish() follows, so each
                // step down the team tree leaves a single detail page on the back stack.
                PageManager.startNewFansDetail(mContext, fansItem);
                finish();
            }

            @Override
            protected void requestData() {
                // Paging loads with the last keyword searched, so pages loaded after a search stay
                // filtered by it; a refresh (page 1) drops it and loads the unfiltered list.
                if (getCurrentPage() == 1) {
                    searchKey = "";
                }
                loadFansTeam(fansId, searchKey, getCurrentPage());
            }
        };
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    private View showUpInfoView;
    private void initHeadViews(View headView) {
        // Each of these lookups must find its view in include_head_fans_detail_new. A missing id
        // would give null, which fails at the first setText or setVisibility below.
        showUpInfoView = headView.findViewById(R.id.tv_show_up_info);
        rl_item_fans = headView.findViewById(R.id.rl_item_fans);
        iv_avatar = headView.findViewById(R.id.iv_avatar);
        iv_name = headView.findViewById(R.id.iv_name);
        tv_fans_agent_level = headView.findViewById(R.id.tv_fans_agent_level);
        tv_fans_agent_level_text = headView.findViewById(R.id.tv_fans_agent_level_text);
        tv_join_time = headView.findViewById(R.id.tv_join_time);
        tv_login_time = headView.findViewById(R.id.tv_login_time);
        ll_team_order = headView.findViewById(R.id.ll_team_order);
        tv_team_order_num = headView.findViewById(R.id.tv_team_order_num);
        tv_income_total = headView.findViewById(R.id.tv_income_total);
        tv_income_now_month = headView.findViewById(R.id.tv_income_now_month);
        tv_income_pre_month = headView.findViewById(R.id.tv_income_pre_month);
        tv_wx_user_phone = headView.findViewById(R.id.tv_wx_user_phone);
        tv_wx_user_wx = headView.findViewById(R.id.tv_wx_user_wx);
        view_point_guide = headView.findViewById(R.id.view_point_guide);
        tv_self_fans_num = headView.findViewById(R.id.tv_self_fans_num);
        ll_wx_user_info = headView.findViewById(R.id.ll_wx_user_info);
        view_earning = headView.findViewById(R.id.view_earning);
        iv_top_bg = headView.findViewById(R.id.iv_top_bg);
        tv_invite_code = headView.findViewById(R.id.tv_invite_code);
        view_fans_num = headView.findViewById(R.id.view_fans_num);
        showUpInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuperiorInfo();
            }
        });
        tv_invite_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listeners read fansItem when clicked, not when registered, so they see
                // the item assigned further down in this method.
                String invite_code = fansItem.getInvite_code();
                if (!TextUtils.isEmpty(invite_code)) {
                    ClipBoardUtil.copyText(mContext, invite_code);
                    ToastUtils.showToast(mContext,"复制成功");
                }
            }
        });
        tv_wx_user_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = fansItem.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    ClipBoardUtil.copyText(mContext, mobile);
                    ToastUtils.showToast(mContext,"复制成功");
                }
            }
        });
        tv_wx_user_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wechat_id = fansItem.getWechat_id();
                if (!TextUtils.isEmpty(wechat_id)) {
                    ClipBoardUtil.copyText(mContext, wechat_id);
                    // The WeChat id is copied before the dialog opens, so it stays on the
                    // clipboard whichever button is pressed. Only the right button opens WeChat.
                    DialogManager.getInstance(mContext).showConfirmDialog("", "复制成功,是否打开微信？", "取消", "确认", new DialogManager.OnClickListener() {
                        @Override
                        public void onRightClick() {
                            PageManager.openWechat(mContext);
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                }
            }
        });

        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppConfig();
        // An empty FansItem stands in when the extra is absent, so the getters below can run
        // without a null check on fansItem itself.
        fansItem = getIntent().getParcelableExtra("FansItem");
        if (fansItem == null) {
            fansItem = new FansItem();
        }

        view_point_guide.setBackgroundColor(ColorUtils.parseColor(appcfg.getTemplate_color_start()));

        ImageLoader.loadCircleImage(mContext, iv_avatar, StringUtils.getNonNullString(fansItem.getAvatar()),R.drawable.icon_user_photo_default);
        iv_name.setText(StringUtils.getNonNullString(fansItem.getNickname()));
        // The join time is shown as received, while the login time is passed through
        // DateUtils.formatDateTime.
        tv_join_time.setText("加入时间：" +  fansItem.getCreatetime());
        tv_login_time.setText("最近登录：" + DateUtils.formatDateTime(fansItem.getLogintime()));

        // A member with zero fans gets no fan-count block.
        if (fansItem.getNum() == 0) {
            view_fans_num.setVisibility(View.GONE);
        } else {
            view_fans_num.setVisibility(View.VISIBLE);
        }
        tv_self_fans_num.setText(StringUtils.getNonNullString(appcfg.getFans_one_diy()));
        tv_team_order_num.setText(String.valueOf(fansItem.getOrder_num()));
        tv_invite_code.setText("邀请码：" + fansItem.getInvite_code());
        // The level icon takes precedence over the type text. With no icon and an empty type, both
        // level views are hidden.
        if (TextUtils.isEmpty(fansItem.getLevel_icon())) {
            tv_fans_agent_level.setVisibility(View.GONE);
            String type = fansItem.getType();
            if (TextUtils.isEmpty(type)) {
                tv_fans_agent_level_text.setVisibility(View.GONE);
            } else {
                tv_fans_agent_level_text.setVisibility(View.VISIBLE);
                tv_fans_agent_level_text.setText(type);
            }
        } else {
            tv_fans_agent_level.setVisibility(View.VISIBLE);
            tv_fans_agent_level_text.setVisibility(View.GONE);
            ImageLoader.loadImage(mContext, tv_fans_agent_level, fansItem.getLevel_icon());
        }
        //判断是否隐藏等级标签
        MinePageConfigEntityNew mpcen = AppConfigManager.getInstance().getMinePageConfig();
        if (mpcen != null && mpcen.getCfg() != null) {
            // This runs after the icon-or-text choice above, so a switch value of "0" hides both
            // level views whatever that choice made visible.
            if (TextUtils.equals(mpcen.getCfg().getLevel_label_switch(), "0")) {
                //隐藏
                tv_fans_agent_level.setVisibility(View.GONE);
                tv_fans_agent_level_text.setVisibility(View.GONE);
            }
        }

        // Contact details appear only when the switch is exactly "1". Any other value, including
        // null, hides them.
        if (TextUtils.equals(appcfg.getTeam_contact_switch(), "1")) {
            ll_wx_user_info.setVisibility(View.VISIBLE);
            String mobile = fansItem.getMobile();
            if (TextUtils.isEmpty(mobile)) {
                tv_wx_user_phone.setText("手机号：用户暂未设置");
            } else {
                tv_wx_user_phone.setText("手机号：" + mobile);
            }
            String wechat_id = fansItem.getWechat_id();
            if (TextUtils.isEmpty(wechat_id)) {
                tv_wx_user_wx.setText("微信号：用户暂未设置");
            } else {
                tv_wx_user_wx.setText("微信号：" + wechat_id);
            }
        } else {
            ll_wx_user_info.setVisibility(View.GONE);
        }

        if (appcfg.getTeam_fans_profit_on() == 0) {
            view_earning.setVisibility(View.GONE);
        } else {
            view_earning.setVisibility(View.VISIBLE);
        }
        String team_fans_bg_image = "";
        if (mpcen != null && mpcen.getCfg() != null) {
            team_fans_bg_image = mpcen.getCfg().getTeam_fans_bg_image();
        }
        // A non-empty background image from the mine-page config wins. Otherwise the header falls
        // back to the template colour gradient, which also happens when that config or its cfg is
        // null.
        if (TextUtils.isEmpty(team_fans_bg_image)) {
            iv_top_bg.setImageDrawable(createGradientDrawable(appcfg.getTemplate_color_start(),appcfg.getTemplate_color_end()));
        } else {
            ImageLoader.loadImage(mContext, iv_top_bg, team_fans_bg_image);
        }

        // fansId is only assigned here, so the team requests made through helper and the superior
        // lookup use the id of the fan whose header was built.
        fansId = fansItem.getId();
        loadFansIncome(fansId);
        WQPluginUtil.a();
    }

    /**
     *  获取当前用户上级等级信息
     */
    private void showSuperiorInfo() {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showProgressDialog();
        RequestManager.getCommonSuperiorInfo(StringUtils.getNonNullString(fansId), new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                // The cast assumes this request's callback always delivers an AgentUpEntity.
                AgentUpEntity entity=(AgentUpEntity)baseEntity;
                dismissProgressDialog();

                AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppConfig();
                // The dialog's second argument is true only when the contact switch is exactly
                // "0". For example, "1" or null passes false.
                DialogManager.getInstance(mContext).showAgentUpDialog(entity, TextUtils.equals(appcfg.getTeam_contact_switch(), "0"));
            }

            @Override
            public void error(int type, String msg) {
                super.error(type, msg);
                dismissProgressDialog();
                ToastUtils.showToast(mContext,msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * fansId is set from the intent's FansItem in initHeadViews.
     */
    private String fansId;
    /**
     * searchKey holds the keyword of the last search. requestData resets it to "" on page 1 and
     * passes it for later pages.
     */
    private String searchKey = "";
    private FansItem fansItem;

    /**
     * 团队数据
     * @param page
     */
    private void loadFansTeam(String ids, String sort, int page) {
        // The second argument carries the search keyword, whatever the parameter name says.
        // Callers pass searchKey or freshly typed text, and "" means no filter.
        RequestManager.fansTeam(String.valueOf(ids), page, sort, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                FansListEntity entity= (FansListEntity) baseEntity;
                // The progress dialog is dismissed here because the search paths show one before
                // calling this method. For ordinary paging loads no dialog was opened by this
                // class.
                dismissProgressDialog();
                helper.onLoadSuccess(entity.getFansItemList());
            }

            @Override
            public void error(int type, String msg) {
                dismissProgressDialog();
                helper.onLoadError(type, msg);
            }
        });
        WQPluginUtil.a();
    }

    /**
     * 粉丝收益
     * @param id
     */
    private void loadFansIncome(String id) {
        // Only success is handled here. On failure the fields keep their layout text, and any
        // error handling comes from SimpleHttpCallback itself.
        RequestManager.fansIncome(String.valueOf(id), new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                FansIncomeEntity entity= (FansIncomeEntity) baseEntity;
                // Concatenating with "" turns each value into text, and a null object would show
                // as "null". The total field shows today's commission, this month's field the
                // predicted income, and last month's field the last income.
                tv_income_total.setText("" + entity.getToday_commission());
                tv_income_now_month.setText("" + entity.getPredict_income());
                tv_income_pre_month.setText("" + entity.getLast_income());
            }
        });
        WQPluginUtil.a();
    }

    private void initSearchListeners() {
        // tvCancel works as both cancel and search: the text watcher below labels it "搜索" while
        // the field has text.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text must be read before hideSearchBar, which empties the field. Here it is
                // trimmed, so input that is only spaces just closes the bar.
                String searchText = etCenterSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    hideSearchBar();
                }else{
                    hideSearchBar();
                    showProgressDialog();
                    // Resetting to page 1 makes helper treat the result as a fresh first page
                    // instead of appending it to the current list.
                    helper.setCurrentPage(1);
                    searchKey = searchText;
                    loadFansTeam(fansId, searchText,helper.getCurrentPage());
                }
            }
        });



        etCenterSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 0) {
                    tvCancel.setText("取消");
                }else{
                    tvCancel.setText("搜索");
                }
            }
        });


        etCenterSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Unlike the button path, this key is not trimmed. For example, " ab " is sent
                    // with its spaces, and "   " still counts as non-empty and starts a search.
                    String key = etCenterSearch.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        hideSearchBar();
                        showProgressDialog();
                        helper.setCurrentPage(1);
                        searchKey = key;
                        // Page 1 is passed directly, matching the page set on the line before.
                        loadFansTeam(fansId, key, 1);
                    }
                    // The search action is consumed even when the field is empty. Other editor
                    // actions return false and go to the default handling.
                    return true;
                }
                return false;
            }
        });
        WQPluginUtil.a();
    }

    @BindView(R.id.layout_search)
    View layoutSearch;
    private void showSearchBar() {
        layoutSearch.setVisibility(View.VISIBLE);
        // The search icon is hidden while the bar is open and brought back by hideSearchBar, so
        // there is no second entry point into the open bar.
        mytitlebar.getImgAction().setVisibility(View.GONE);
        KeyboardUtils.showSoftInput(etCenterSearch);
        WQPluginUtil.a();
    }

    private void hideSearchBar() {
        etCenterSearch.clearFocus();
        // Clearing the text also fires the text watcher, which puts the button label back to "取消".
        etCenterSearch.setText("");
        KeyboardUtils.hideKeyboard(layoutSearch);

        layoutSearch.setVisibility(View.GONE);
        mytitlebar.getImgAction().setVisibility(View.VISIBLE);
        WQPluginUtil.a();
    }

    @Override
    public void onBackPressed() {
        // While the search bar is open, back closes it. The activity finishes only on a second
        // press.
        if (layoutSearch.getVisibility() == View.VISIBLE) {
            hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;

    private void initTitleBar() {
        setStatusBar(3);

        mytitlebar.setTitle("粉丝详情");
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitleStyle(false, ColorUtils.parseColor("#ffffff"));
        mytitlebar.setActionImgRes(R.drawable.new_fans_sort_search);
        mytitlebar.getImgAction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchBar();
            }
        });
        // The title-bar back arrow follows the same rule as the hardware back key in
        // onBackPressed.
        mytitlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutSearch.getVisibility() == View.VISIBLE) {
                    hideSearchBar();
                } else {
                    finish();
                }
            }
        });
        WQPluginUtil.a();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_fans_detail;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are recorded under "FansDetailActivity" and paired with the pause call below.
        StatisticsManager.onActivityResume(mContext, "FansDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "FansDetailActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are only filled after this call, so code that touches them must run
        // after binding.
        ButterKnife.bind(this);
    }
}
