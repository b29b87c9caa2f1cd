/*
 * Shows an agent's settlement balance above a refreshable list of settlement records, in one of
 * two modes picked by the accountType argument: 0 is pay mode, where the balance is owed to fans
 * and the header button pays it, and any other value is withdraw mode, where the button opens the
 * withdraw page. The list helper's refresh calls loadData, which chooses the endpoint by mode;
 * both callbacks fill the list and store the balance in money, which the header text and button
 * then use. In pay mode the button leads through a confirm dialog and a pay-type dialog to
 * requestPayment, which gets an order from the server and hands it to Alipay or WeChat Pay.
 * Payment results and withdraw events arrive through EventBus, registered in initView and
 * unregistered in onDestroyView, and trigger a reload.
 */
package com.drasavio.ui.zongdai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.PayInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.entity.eventbus.PayResultMsg;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PayManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentPayCfgEntity;
import com.drasavio.entity.zongdai.AgentPayEntity;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;
import com.drasavio.manager.AgentCfgManager;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述:代理余额
 */
public class AccountingCenterFragment extends BasePageFragment {

    /**
     * Bound by ButterKnife from the include_base_list layout; the list helper is built around it
     * and the load callbacks switch its load-more off.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerViewHelper listHelper;
    private AccountCenterListAdapter listAdapter;
    private int accountType;
    /**
     * Assigned only in bindHeadView, so it stays null until the helper has asked for the header
     * view; the load callbacks write the balance into it.
     */
    private TextView moneyText;
    /**
     * Balance from the last successful load; starts at 0.0, so in pay mode the button only toasts
     * until a load succeeds.
     */
    private double money;

    private String keyword;
    int requestCode = 288;

    /**
     * Stores the mode under "param1" for onCreate to read back; a fragment created without
     * arguments keeps accountType at 0 and so runs in pay mode.
     */
    public static AccountingCenterFragment newInstance(int accountType) {
        AccountingCenterFragment frag = new AccountingCenterFragment();
        Bundle args = new Bundle();
        args.putInt("param1", accountType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountType = getArguments().getInt("param1");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.include_base_list;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // The helper owns list state: it asks for the header and adapter, calls requestData on
        // refresh, and takes results through onLoadSuccess and onLoadError.
        listHelper = new RecyclerViewHelper<OwnAllianceCenterEntity.ListBean>(refreshLayout) {
            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5017, "当前暂无结算数据");
            }

            @Override
            protected View getHeaderView() {
                View headView = inflateView(R.layout.head_account_center);
                bindHeadView(headView);
                return headView;
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                // Receives accountType so the adapter can render rows for the same mode as the
                // header.
                listAdapter = new AccountCenterListAdapter(accountType, mDataList);
                return listAdapter;
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                OwnAllianceCenterEntity.ListBean item = (OwnAllianceCenterEntity.ListBean) adapter.getItem(position);
                // Opens the detail page for the tapped record, passing the mode along with it.
                PageManager.startAccountCenterDetail(AccountingCenterFragment.this.c, accountType, item);
            }

            @Override
            protected void requestData() {
                // Clearing the keyword first means a refresh always reloads the unfiltered list,
                // dropping any search set through setKeyword.
                keyword = "";
                AccountingCenterFragment.this.loadData();
            }
        };
        WQPluginUtil.a();
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    private void bindHeadView(View headView) {
        LinearLayout rootView = headView.findViewById(R.id.ll_root);
        TextView tvHead = headView.findViewById(R.id.tv_head_des);
        moneyText = headView.findViewById(R.id.account_money);
        TextView toWithDraw = headView.findViewById(R.id.tv_to_withdraw);
        // The same header layout serves both modes; only the background, caption and button text
        // change with isPayMode.
        rootView.setBackgroundResource(isPayMode()?R.drawable.settlement_balance_bg2:R.drawable.settlement_balance_bg);
        tvHead.setText(isPayMode()?"需支付粉丝提现金额（元）":"可提现余额（元）");
        toWithDraw.setText(isPayMode()?"去支付":"去提现");
        toWithDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPayMode()) {
                    // Exact comparison against 0: only a balance of exactly 0.0 is blocked, so any
                    // nonzero amount, however small, goes on to the confirm dialog.
                    if (money==0){
                        ToastUtils.showToast(c,"当前支付金额为0元，无需支付") ;
                        return;
                    }
                    DialogManager.getInstance(c).showConfirmDialog("提示", "支付金额为" + money + "元，是否继续支付？",
                            "取消", "确定",new DialogManager.OnClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            startPay();
                        }
                    });
                } else {
                    // The amount goes as text built from the double, so a balance of 12.5 is
                    // passed as "12.5".
                    PageManager.openWithdrawPage(c, 3, money + "");
                }
            }
        });
        WQPluginUtil.a();
    }

    /**
     * Entry point for searching: stores the keyword and reloads with it right away, keeping the
     * current mode.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadData();
        WQPluginUtil.a();
    }

    /**
     * Both endpoints return the same entity type, so the callbacks below are identical apart from
     * the request they answer.
     */
    private void loadData() {
        if (isPayMode()) {
            loadOwnAllianceData();
        } else {
            loadOfficialAllianceData();
        }
        WQPluginUtil.a();
    }

    private void startPay() {
        AgentPayCfgEntity agentPayCfgEntity = AgentCfgManager.getPayCfg();
        // Both switches from the agent pay config are negated before being passed, so each dialog
        // flag is true when the matching switch is off.
        DialogManager.getInstance(c).showPayTypeDialog(!agentPayCfgEntity.isAlipay_switch(), !agentPayCfgEntity.isWxpay_switch(), true, new DialogManager.PayDialogListener() {
            @Override
            public void onPayTypeSelected(int intPayType) {
                requestPayment(intPayType);
            }
        });
        WQPluginUtil.a();
    }

    private boolean isPayMode() {
        return accountType == 0;
    }

    private void loadOwnAllianceData() {
        // keyword may be null or empty; both arguments go through StringUtils.getNonNullString, the second after
        // CommonUtils.trimKeyword transforms the keyword.
        RequestManager.getAgentOwnAlliance(StringUtils.getNonNullString(keyword), StringUtils.getNonNullString(CommonUtils.trimKeyword(keyword)), new SimpleHttpCallback(c) {
            @Override
            public void success(BaseEntity entity) {
                OwnAllianceCenterEntity ownAllianceCenterEntity = (OwnAllianceCenterEntity) entity;
                handleSuccess(ownAllianceCenterEntity);
            }

            public void handleSuccess(OwnAllianceCenterEntity ownAllianceCenterEntity) {
                super.success(ownAllianceCenterEntity);
                // The whole result arrives as one page, so load-more is disabled after every
                // success and every error.
                listHelper.onLoadSuccess(ownAllianceCenterEntity.getList());
                // Stored so the header button uses the same amount that is shown.
                money = ownAllianceCenterEntity.getMoney();
                moneyText.setText(money + "");
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String msg) {
                listHelper.onLoadError(type, msg);
                refreshLayout.setEnableLoadMore(false);

            }
        });
        WQPluginUtil.a();
    }

    /**
     * Withdraw-mode twin of loadOwnAllianceData; the keyword goes through the same two
     * transformations.
     */
    private void loadOfficialAllianceData() {
        RequestManager.getAgentOfficialAlliance(StringUtils.getNonNullString(keyword), StringUtils.getNonNullString(CommonUtils.trimKeyword(keyword)), new SimpleHttpCallback(c) {
            @Override
            public void success(BaseEntity entity) {
                OwnAllianceCenterEntity ownAllianceCenterEntity = (OwnAllianceCenterEntity) entity;
                handleSuccess(ownAllianceCenterEntity);
            }

            public void handleSuccess(OwnAllianceCenterEntity ownAllianceCenterEntity) {
                super.success(ownAllianceCenterEntity);
                listHelper.onLoadSuccess(ownAllianceCenterEntity.getList());
                money = ownAllianceCenterEntity.getMoney();
                moneyText.setText(money + "");
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String msg) {
                listHelper.onLoadError(type, msg);
                refreshLayout.setEnableLoadMore(false);

            }
        });
        WQPluginUtil.a();
    }

    private void requestPayment(int payType) {
        // Shows the dialog that dismissProgressDialog() closes on both success and error.
        showProgressDialog();
        RequestManager.getAgenPayment(payType, new SimpleHttpCallback(c) {
            @Override
            public void success(BaseEntity entity) {
                AgentPayEntity info = (AgentPayEntity) entity;
                handlePaySuccess(info);
            }

            // Only closes the progress dialog; the payment app itself is launched from the raw
            // JSON in dataJson.
            public void handlePaySuccess(AgentPayEntity info){
                super.success(info);
                AccountingCenterFragment.this.dismissProgressDialog();

            }

            @Override
            public void dataJson(String dataJson) {
                super.dataJson(dataJson);

                try {
                    JSONObject jsonObject = new JSONObject(dataJson);
                    // The payment is started only when rsp_code is 1; a missing rsp_code counts as
                    // 0, so nothing is launched.
                    if (jsonObject.optInt("rsp_code", 0) == 1) {

                        // 1: Alipay, 2: WeChat Pay
                        switch (payType) {
                            case 1:
                                // For Alipay, orderStr is read as a plain string and passed
                                // through unchanged.
                                String payInfo = jsonObject.optString("orderStr");
                                PayManager.payByAlipay(AccountingCenterFragment.this.c, payInfo, new PayManager.PayListener() {
                                    @Override
                                    public void onResult(int payResult, String resultMsg) {
                                        // The result is ignored; the list and balance are reloaded
                                        // whatever the outcome.
                                        loadData();
                                    }
                                });
                                break;
                            case 2:
                                // For WeChat Pay, orderStr is a JSON object whose fields are
                                // copied one by one into the pay bean.
                                JSONObject orderStr = jsonObject.optJSONObject("orderStr");
                                PayInfoBean wxPayInfo = new PayInfoBean();
                                wxPayInfo.setAppid(orderStr.optString("appid"));
                                wxPayInfo.setNoncestr(orderStr.optString("noncestr"));
                                wxPayInfo.setPackageX(orderStr.optString("package"));
                                wxPayInfo.setPartnerid(orderStr.optString("partnerid"));
                                wxPayInfo.setPrepayid(orderStr.optString("prepayid"));
                                wxPayInfo.setSign(orderStr.optString("sign"));
                                wxPayInfo.setTimestamp(orderStr.optString("timestamp"));
                                // No listener is passed here, so nothing in this branch reloads;
                                // onEventChange reloads when a PayResultMsg with result 1 arrives.
                                PayManager.payByWeChat(AccountingCenterFragment.this.c, wxPayInfo, null);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int type, String msg) {
                // Dismisses the dialog shown by showProgressDialog() so a failed request doesn't leave it on
                // screen.
                AccountingCenterFragment.this.dismissProgressDialog();
                // Errors of type -2 close the dialog but show no toast; every other type shows the
                // server message.
                if (type != -2) {
                    ToastUtils.showToast(AccountingCenterFragment.this.c, msg);
                }

            }
        });
        WQPluginUtil.a();
    }

    /**
     * Takes Object, so every event posted to the default bus reaches this method; only
     * EventBusBean and PayResultMsg are handled, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        if (object instanceof EventBusBean) {
            EventBusBean eventBusBean = (EventBusBean) object;
            switch (eventBusBean.getType()) {
                // A withdraw event reloads the list so the balance reflects the withdrawal.
                case "TO_ZD_WITH_DRAW": {
                    loadData();
                    break;
                }
            }
        } else if (object instanceof PayResultMsg) {
            PayResultMsg msg = (PayResultMsg) object;
            switch (msg.getPayResult()) {
                // 1 is success and reloads the balance; -1 is cancel; 0 and any other value are
                // reported as failure together with the result message.
                case 1:
                    ToastUtils.showToast(c, "支付成功");
                    loadData();
                    break;
                case -1:
                    ToastUtils.showToast(c, "支付取消");
                    break;
                case 0:
                default:
                    ToastUtils.showToast(c, "支付失败:" + msg.getResultMsg());
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; EventBus throws when the same subscriber is
        // registered twice, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
