/*
 * Builds a withdrawal screen whose whole content is one header view inside a RecyclerView with an
 * empty adapter, then sends a withdrawal request chosen by the integer extra withDraw_type.
 * initView reads that type and builds the header, and initData then asks ZfbManager whether a ZFB
 * account is bound, storing it in zfbInfo and refreshing the account row. A tap on the withdraw
 * button, or the keyboard's Go action with text present, runs onWithdrawClick. That method
 * requires a bound account and a one-second gap since the last accepted tap, then dispatches to
 * one of four request methods. The amount comes from the selected preset tile, or from the typed
 * text for the -1 tile. The bind-phone and bind-account pages report back through onActivityResult
 * under request codes 333 and 722.
 */
package com.drasavio.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.KeyboardUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientTextView;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.BindZFBEntity;
import com.drasavio.entity.mine.ZFBInfoBean;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.manager.ZfbManager;
import com.drasavio.ui.mine.adapter.EmptyAdapter;
import com.drasavio.ui.webview.widget.CommWebView;
import com.drasavio.ui.withdraw.WithDrawMoneyAdapter;
import com.drasavio.widget.SimpleTextWatcher;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by the router path on the annotation. withdrawType 0 withdraws balance, 1 credit card, 2
 * agency and 3 an agent application. Any other value still runs the bound and rapid-click checks
 * on a tap but sends nothing.
 */
@Route(path = "/android/WithdrawMoneyPage")
public class WithDrawActivity extends BlackTitleBaseActivity {


    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.list)
    RecyclerView list;
    // 上一次提现点击的时间
    private long lastClickTime = 0;
    /**
     * Top background of the header, either a two-color gradient or a configured image.
     */
    ImageView view_ImageView;

    /**
     * Null until ZfbManager reports a bound account or the bind page returns one. While it is
     * null, every withdraw tap and the account-row tap open the phone or account binding flow
     * instead.
     */
    private ZFBInfoBean zfbInfo;
    /**
     * Holds the six tiles; its selected position is what getSelectedMoney reads.
     */
    private WithDrawMoneyAdapter moneyAdapter;
    /**
     * Row holding the custom-amount input, made visible only when the -1 tile is picked.
     */
    private View mLlCustomMoney;
    /**
     * Shows the available amount as text; it is never read back.
     */
    private TextView mEtCharge;
    private EditText mEtMoney;

    private RoundGradientTextView mTvWithdraw;
    /**
     * Available amount as text, set once in initViewHeader and compared with the request through
     * parseMoney. Falls back to "0" when its source is empty.
     */
    private String balance;
    private ImageView mIvZhifubaoState;
    private TextView mTvZfbTitle;
    private ImageView mIvZfbArrow;
    /**
     * Read from the withDraw_type extra, 0 when absent. It picks the balance source, the
     * background, the record page and the request method.
     */
    private int withdrawType;

    /**
     * Wraps an HTML fragment in a page with a device-width, non-scalable viewport and CSS that
     * caps images at full width and lets paragraphs break anywhere. A null fragment is
     * concatenated as the text null.
     */
    public static String cutOutImgPrefix(String htmlStr) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;} " +
                "p{word-break: break-all;}" +
                "</style></head>" +
                "<body>" +
                htmlStr +
                "</body>" +
                "</html>";
    }

    @Override
    protected void initView() {
        setStatusBar(1);
        // Must be read before initList, because initViewHeader branches on it.
        withdrawType = getIntent().getIntExtra("withDraw_type", 0);
        setPageTitle("余额提现");
        TitleBar mSimpleTitleBar = findViewById(R.id.mytitlebar);
        // Agent withdrawals (type 3) open a different record page from all other types.
        mSimpleTitleBar.setActionText("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (withdrawType == 3) {
                    PageManager.openAgentWithdrawRecordPage(mContext, 1);
                } else {
                    PageManager.openWithdrawRecordPage(mContext, 1, "");
                }

            }
        });
        initList();
        WQPluginUtil.hook();
    }


    @Override
    protected void initData() {
        getZfbAccount();
        WQPluginUtil.hook();
    }


    private void initList() {
        list.setLayoutManager(new LinearLayoutManager(mContext));
        EmptyAdapter emptyAdapter = new EmptyAdapter(new ArrayList<>());
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.head_list_with_draw, list, false);
        initViewHeader(headerView);
        emptyAdapter.addHeaderView(headerView);
        list.setAdapter(emptyAdapter);
        WQPluginUtil.hook();
    }

    private void initViewHeader(View headerView) {
        // The config supplies the fallback gradient colors and withdraw_content; userInfo supplies
        // the credit used as balance for type 0.
        AppConfigEntity.Appcfg configEntity = AppConfigManager.getInstance().getAppcfg();
        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();

        view_ImageView = headerView.findViewById(R.id.view_top_bg);

        View findViewById = headerView.findViewById(R.id.view_zfb);
        mIvZhifubaoState = headerView.findViewById(R.id.iv_zfb_state);
        mTvZfbTitle = headerView.findViewById(R.id.tv_zfb_title);
        mIvZfbArrow = headerView.findViewById(R.id.iv_zfb_arrow);

        mLlCustomMoney = headerView.findViewById(R.id.ll_custom_money);
        RecyclerView mRecyclerViewMoney = headerView.findViewById(R.id.recycler_money);
        mEtMoney = headerView.findViewById(R.id.et_money);
        mEtCharge = headerView.findViewById(R.id.et_charge);
        mTvWithdraw = headerView.findViewById(R.id.tv_withdraw);
        CommWebView web_view = headerView.findViewById(R.id.webview_withdraw);
        WebSettings settings = web_view.getSettings();
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setTextZoom(85);
        // Type 3 always gets a fixed dark gradient. Other types prefer the configured profit
        // background image and fall back to the template start and end colors when it is empty.
        if (withdrawType == 3) {
            // 默认背景图片
            view_ImageView.setImageDrawable(createBitmap("#FF393953", "#FF252838"));
        } else {
            String profit_bg_image = AppConfigManager.getInstance().getAppConfigEntity().getCfg().getProfit_bg_image();
            if (TextUtils.isEmpty(profit_bg_image)) {
                // 默认背景图片
                view_ImageView.setImageDrawable(createBitmap(configEntity.getTemplate_color_start(), configEntity.getTemplate_color_end()));
            } else {
                ImageLoader.loadImage(mContext, view_ImageView, profit_bg_image);
            }
        }
        // Makes the web view's own background fully transparent.
        web_view.setBackgroundColor(Color.parseColor("#00000000"));
        // The HTML is withdraw_content from the app config, wrapped by cutOutImgPrefix, and loaded
        // with no base URL.
        web_view.loadDataWithBaseURL(null, cutOutImgPrefix(configEntity.getWithdraw_content()), "text/html", "UTF-8", null);


        // Used as balance only when withdrawType is not 0.
        String money = getIntent().getStringExtra("MONEY");
        // Three columns, so the six tiles form two rows.
        mRecyclerViewMoney.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<Integer> data = new ArrayList<>();
        data.add(10);
        data.add(50);
        data.add(100);
        data.add(500);
        data.add(1000);
        // -1 is the custom-amount tile, not an amount; the click listener and getSelectedMoney
        // both test for it.
        data.add(-1);
        mRecyclerViewMoney.setAdapter(moneyAdapter = new WithDrawMoneyAdapter(data));
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 2 yields 100: the custom row is hidden, withdraw is enabled and the
                // keyboard closes. Position 5 yields -1: clearing the input fires the text
                // watcher, which disables the button until something is typed.
                moneyAdapter.setSelectedPosition(position);
                int money = (Integer) adapter.getItem(position);
                if (money == -1) {
                    mLlCustomMoney.setVisibility(View.VISIBLE);
                    mEtMoney.setText("");
                    KeyboardUtils.showSoftInput(mEtMoney);
                } else {
                    mLlCustomMoney.setVisibility(View.GONE);
                    mTvWithdraw.setEnabled(true);
                    KeyboardUtils.hideSoftInput(mEtMoney);
                }
            }
        });

        // Type 0 shows the user's credit; every other type shows the MONEY extra. Both fall back
        // to "0" when empty.
        if (withdrawType == 0) {
            balance = userInfo.getCredit();
            if (TextUtils.isEmpty(balance)) {
                balance = "0";
            }
            mEtCharge.setText("" + balance);
        } else {
            if (TextUtils.isEmpty(money)) {
                money = "0";
            }
            balance = money;
            mEtCharge.setText("" + balance);
        }
        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Enabled only while the custom input has text; a later preset tap enables it
                // again.
                mTvWithdraw.setEnabled(s.length() > 0);
            }
        });

        mEtMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Go on an empty field is consumed without a request. Other actions return false
                // and keep default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (!TextUtils.isEmpty(mEtMoney.getText().toString())) {
                        onWithdrawClick();
                    }
                    return true;
                }
                return false;
            }
        });

        mTvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWithdrawClick();
            }
        });


        // When bound, the row opens the bind page with the current account for editing. When not
        // bound, checkZfbBound has already opened the binding flow, so the listener just returns.
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkZfbBound()) {
                    return;
                }
                PageManager.openBindZfbPage(
                        mContext,
                        0,
                        zfbInfo,
                        722
                );
            }
        });
        WQPluginUtil.hook();
    }

    private void onWithdrawClick() {
        // Order matters: the rapid-click check runs only once an account is bound, so a tap that
        // opens the bind page does not move lastClickTime.
        if (checkZfbBound() && isNotRapidClick()) {
            if (withdrawType == 0) {
                withdrawBalance();
            } else if (withdrawType == 1) {
                withdrawCreditCard();
            } else if (withdrawType == 2) {
                withdrawAgency();
            } else if (withdrawType == 3) {
                applyAgentWithdraw();
            }
        }
        WQPluginUtil.hook();
    }

    /**
     * 是否绑定支付宝,如果没有,则跳转至绑定页面
     */
    private boolean checkZfbBound() {
        // With no account, the flow goes to phone binding (code 333) if no mobile number is
        // stored, else straight to account binding (722). Either way it returns false and the
        // caller stops.
        if (zfbInfo == null) {
            String mobile = UserManager.getInstance().getUserInfo().getMobile();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.show(mContext, "请先绑定手机号");
                PageManager.openBindPhonePage(mContext, 0, 333);
            } else {
                ToastUtils.show(mContext, "请先绑定支付宝");
                PageManager.openBindZfbPage(mContext, 0, null, 722);
            }
            return false;
        }
        return true;
    }


    /**
     * 是否点击过快
     *
     * @return 距上一次有效点击超过1秒时返回true
     */
    private boolean isNotRapidClick() {
        // Taps at 5000 and 5800 ms give 800, which is rejected and leaves lastClickTime at 5000; a
        // tap at 6100 gives 1100 and is accepted. Only accepted taps move lastClickTime. The first
        // tap passes because lastClickTime starts at 0.
        long currentTime = System.currentTimeMillis();
        // 距上一次有效点击的间隔
        long elapsedTime = currentTime - lastClickTime;
        if (elapsedTime > 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Unparsable or null text yields 0 after printing the stack trace: "12.5" gives 12.5, "abc"
     * gives 0. applyAgentWithdraw treats that 0 as no amount entered.
     */
    private float parseMoney(String str) {
        float money = 0;
        try {
            money = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return money;
    }

    /**
     * Returns "0" with no adapter, no selection or a null item. A preset yields its value as text,
     * and the -1 tile yields the trimmed custom input. Only that last case can be empty, which is
     * what the callers' empty checks catch.
     */
    private String getSelectedMoney() {
        if (moneyAdapter == null) {
            return "0";
        }
        int selectedPosition = moneyAdapter.getSelectedPosition();
        if (selectedPosition == -1) {
            return "0";
        }
        Integer item = (Integer) moneyAdapter.getItem(selectedPosition);
        if (item == null) {
            return "0";
        } else if (item == -1) {
            return mEtMoney.getText().toString().trim();
        } else {
            return item + "";
        }

    }

    /**
     * 提现本金
     */
    private void withdrawBalance() {
        String money = getSelectedMoney();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show(mContext, "请输入提现金额");
            return;
        }
        // Float comparison: a request of "100" against balance "99.5" is refused locally, while an
        // equal amount passes.
        if (withdrawType == 0 && (parseMoney(money) > parseMoney(balance))) {
            ToastUtils.show(mContext, "提现金额不足");
            return;
        }

        // Dismissed again in both the success and the error callback.
        showProgressDialog();
        RequestManager
                .withdraw(1
                        , money
                        , new SimpleHttpCallback<BindZFBEntity>(mContext) {
                            @Override
                            public void success(BindZFBEntity responseBean) {
                                dismissProgressDialog();
                                // The response body is not read; success alone leads to the shared
                                // finish.
                                onWithdrawSuccess();
                            }

                            @Override
                            public void error(int type, String message) {
                                super.error(type, message);
                                dismissProgressDialog();
                                // Shows the server's message in a tip dialog with one acknowledge
                                // button and no click action. The context check comes first.
                                if (mContext != null) {
                                    DialogManager.getManager(mContext)
                                            .showTipDialog(""
                                                    , message
                                                    , ""
                                                    , "我知道了"
                                                    , null
                                            );
                                }
                            }

                        });
        WQPluginUtil.hook();
    }

    private void getZfbAccount() {
        // Only onBound sets zfbInfo. Both callbacks refresh the row and then call checkZfbBound,
        // so an unbound user is sent into the binding flow as soon as the answer arrives.
        new ZfbManager(mContext, new ZfbManager.OnCheckListener() {
            @Override
            public void onBound(ZFBInfoBean zFBInfoBean) {
                WithDrawActivity.this.zfbInfo = zFBInfoBean;
                refreshZfbInfoView();
                checkZfbBound();
            }

            @Override
            public void onNotBound() {
                refreshZfbInfoView();
                checkZfbBound();
            }
        });
        WQPluginUtil.hook();
    }

    /**
     * Uses views found in initViewHeader, so it can run only after the header is built. The bound
     * state shows account and name separated by two spaces.
     */
    private void refreshZfbInfoView() {
        if (zfbInfo == null) {
            mIvZhifubaoState.setImageResource(R.drawable.alipay_bind_no);
            mTvZfbTitle.setText("前往绑定支付宝账号");
            mTvZfbTitle.setTextColor(ColorUtils.parseColor("#C0C0C0"));
            mIvZfbArrow.setImageResource(R.drawable.ic_zfb_arrow_grey);
        } else {
            mIvZhifubaoState.setImageResource(R.drawable.alipay_bind_yes);
            mTvZfbTitle.setText(zfbInfo.getAccount() + "  " + zfbInfo.getName());
            mTvZfbTitle.setTextColor(ColorUtils.parseColor("#333333"));
            mIvZfbArrow.setImageResource(R.drawable.ic_zfb_edit_grey);
        }
        WQPluginUtil.hook();
    }


    /**
     * 代理提现
     */
    private void withdrawAgency() {
        // These checks only require non-empty balance and amount strings. Unlike the balance path,
        // the amount is not compared with the balance before sending.
        if (TextUtils.isEmpty(balance)) {
            ToastUtils.show(mContext, "暂无提现金额");
            return;
        }
        String money = getSelectedMoney();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show(mContext, "请输入提现金额");
            return;
        }
        showProgressDialog();

        RequestManager.withdrawAgencyWallet(
                money,
                new SimpleHttpCallback<BindZFBEntity>(this) {
                    @Override
                    public void success(final BindZFBEntity responseBean) {
                        dismissProgressDialog();

                        // Same shared finish as the balance path. Errors here are shown as a toast
                        // rather than a dialog.
                        onWithdrawSuccess();
                    }

                    @Override
                    public void error(int code, final String msg) {
                        super.error(code, msg);
                        dismissProgressDialog();
                        ToastUtils.show(mContext,
                                msg);
                    }
                }
        );

        WQPluginUtil.hook();

    }

    /**
     * 提现信用卡
     */
    private void withdrawCreditCard() {
        // Same guards as the agency path: non-empty balance and amount strings, with no comparison
        // between them.
        if (TextUtils.isEmpty(balance)) {
            ToastUtils.show(mContext, "暂无提现金额");
            return;
        }
        String money = getSelectedMoney();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show(mContext, "请输入提现金额");
            return;
        }
        showProgressDialog();
        RequestManager.withdrawCreditcard(
                money,
                new SimpleHttpCallback<BindZFBEntity>(this) {
                    @Override
                    public void success(final BindZFBEntity responseBean) {
                        dismissProgressDialog();
                        onWithdrawSuccess();
                    }

                    @Override
                    public void error(int code, final String msg) {
                        super.error(code, msg);
                        dismissProgressDialog();
                        ToastUtils.show(mContext,
                                msg);
                    }
                }
        );
        WQPluginUtil.hook();
    }


    /**
     * 申请提现
     */
    private void applyAgentWithdraw() {
        // Checks run in order: zero balance, zero or unparsable amount, then amount above balance.
        // With balance "30", a custom "45" is refused and "30" passes.
        String money = getSelectedMoney();
        float balanceFloat = parseMoney(balance);
        float moneyFloat = parseMoney(money);
        if (balanceFloat == 0) {
            ToastUtils.show(mContext, "余额不足");
            return;
        }
        if (moneyFloat == 0) {
            ToastUtils.show(mContext, "请输入提现金额");
            return;
        }
        if (moneyFloat > balanceFloat) {
            ToastUtils.show(mContext, "余额不足");
            return;
        }
        showProgressDialog();
        // The amount string goes through StringUtils.format before it is sent.
        RequestManager.getAgentWithdrawApply(StringUtils.format(money)
                , new SimpleHttpCallback<BindZFBEntity>(this) {
                    @Override
                    public void success(final BindZFBEntity responseBean) {
                        dismissProgressDialog();
                        ToastUtils.show(mContext, "申请提现成功");
                        // Agent success posts a different event, TO_ZD_WITH_DRAW, and closes
                        // without opening a record page.
                        EventBus.getDefault().post(new EventBusBean("TO_ZD_WITH_DRAW"));
                        finish();
                    }

                    @Override
                    public void error(int code, final String msg) {
                        super.error(code, msg);
                        dismissProgressDialog();
                        ToastUtils.show(mContext, msg);
                    }
                });
        WQPluginUtil.hook();
    }

    /**
     * Shared finish for types 0 to 2: a toast, a TO_USER_CHANGE post on the default EventBus, the
     * general record page, then closing this screen.
     */
    private void onWithdrawSuccess() {
        WQPluginUtil.hook();
        ToastUtils.show(mContext, "申请提现成功");
        EventBus.getDefault().post(new EventBusBean("TO_USER_CHANGE"));
        PageManager.openWithdrawRecordPage(mContext, 1, "");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 722 is the bind-account page: its returned account and name fill zfbInfo, creating it if
        // needed, without asking ZfbManager again. 333 is the bind-phone page: success chains
        // straight into account binding. Non-OK results and null data change nothing.
        if (requestCode == 722 && resultCode == RESULT_OK) {
            if (data != null) {
                String account = data.getStringExtra("INTENT_ACCOUNT");
                String name = data.getStringExtra("INTENT_NAME");
                if (zfbInfo == null) {
                    zfbInfo = new ZFBInfoBean();
                }
                zfbInfo.setAccount(account);
                zfbInfo.setName(name);
                refreshZfbInfoView();
            }
        } else if (requestCode == 333 && resultCode == RESULT_OK) {
            PageManager.openBindZfbPage(mContext, 0, null, 722);
        }
    }

    /**
     * Builds a left-to-right, two-stop gradient rectangle with square corners. Both colors are
     * parsed with ColorUtils.parseColor.
     */
    private Drawable createBitmap(String one, String twe) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(one), ColorUtils.parseColor(twe)});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(0);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        return drawable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported under the same page name, so each
        // visible period is paired.
        StatisticsManager.onPageStart(mContext, "WithDrawActivity");//统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "WithDrawActivity");

    }

    int headerHeight = 288;

}
