/*
 * Runs the order confirmation screen for either one item or a set of cart entries: it previews the
 * order on the server, confirms it, then starts payment. Intent extras pick the source: non-empty
 * cart ids hide the quantity stepper, while a serialized goods bean supplies the goods, spec,
 * anchor and quantity. Quantity changes and address events call loadPreviewOrder, which clears
 * previewOrderId and bumps a sequence counter so that only the newest response reaches
 * showPreviewResult. submitOrder waits until both an address id and a preview id exist, confirms
 * with that preview id and hands the returned order id to payOrder. The pay helper's success
 * callback, an "order_has_pay_result" event and AppConstants.orderPaid seen in onResume each open
 * the order detail page and finish; EventBus registration in initView is undone in onDestroy.
 */
package com.drasavio.ui.liveOrder;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.entity.liveOrder.CommGoodsInfoBean;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.Utils.ShoppingCartUtils;
import com.drasavio.ui.liveOrder.adapter.OrderGoodsListAdapter;
import com.drasavio.widget.NumAddViw;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SureOrderActivity extends BaseActivity {

    @BindView(R.id.layout_none_address)
    View layout_none_address;
    @BindView(R.id.layout_default_address)
    View layout_default_address;
    @BindView(R.id.address_name)
    TextView address_name;
    @BindView(R.id.address_phone)
    TextView address_phone;
    @BindView(R.id.address_is_default)
    TextView address_is_default;
    @BindView(R.id.address_tag)
    TextView address_tag;
    @BindView(R.id.address_info)
    TextView address_info;
    @BindView(R.id.address_area)
    TextView address_area;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.order_goods_quantity)
    TextView order_goods_quantity;
    @BindView(R.id.order_goods_total_money)
    TextView order_goods_total_money;
    @BindView(R.id.order_pay_total_money)
    TextView order_pay_total_money;
    @BindView(R.id.order_remark)
    EditText order_remark;
    @BindView(R.id.num_add_view)
    NumAddViw num_add_view;
    @BindView(R.id.layout_buy_goods_num)
    View layout_buy_goods_num;
    @BindView(R.id.oder_express_des)
    TextView oder_express_des;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.order_goods_recyclerView)
    RecyclerView order_goods_recyclerView;


    /**
     * An empty value means no address is known, and submitOrder stops on it; showAddress sets it
     * from the user's pick and showUserAddress sets it from the server preview.
     */
    private String addressId = "";//收货地址
    private int quantity;//商品购买数量
    private int payType = 2;//2支付宝5微信
    /**
     * Set only from the latest preview response and empty while a newer preview is pending.
     * Confirming sends this id, so the confirmed order is whatever the latest preview described.
     */
    private String previewOrderId;//预览订单id
    /**
     * Each preview request captures the incremented value. For example, stepping quantity 1→2→3
     * sends requests 1, 2 and 3, and if response 2 arrives after request 3 was sent, 2 != 3 so it
     * is dropped.
     */
    private int previewRequestSeq;
    private String goodsId = "";
    private String specId = "";
    private String anchorId = "";
    private int fromCart = 0;
    private boolean isSubmitting = false;
    /**
     * Filled in payOrder once the server confirms, and read by onResume and the pay-result event
     * to open the detail page.
     */
    private String orderId;//订单id
    CommGoodsInfoBean goodsInfo;
    int default_brokerage = 288;
    private String cartIds;

    /**
     * Read from the "from_type" extra, default 0, and passed unchanged to every preview request.
     */
    int fromType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        setInterceptQuickClick(false);
        EventBusManager.getInstance().register(this);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("确认订单");
        titleBar.setFinishActivity(this);
        // A missing extra becomes a non-null string, so the emptiness check below decides between
        // the cart path and the single-item path.
        cartIds = StringUtils.getNonNullString(getIntent().getStringExtra("cart_ids"));
        if (!TextUtils.isEmpty(cartIds)) {
            layout_buy_goods_num.setVisibility(View.GONE);
            fromCart = 1;
        }
        fromType = getIntent().getIntExtra("from_type", 0);
        // On the cart path this may be null, leaving goodsId, specId and anchorId as "" and
        // quantity at 0.
        goodsInfo = (CommGoodsInfoBean) getIntent().getSerializableExtra("order_goods_info");
        if (goodsInfo != null) {
            goodsId = goodsInfo.getGoods_id();
            specId = goodsInfo.getSpecId();
            quantity = goodsInfo.getQuantity();
            anchorId = goodsInfo.getAnchor_id();
            quantity = goodsInfo.getQuantity();
        }
        // The no-address placeholder shows until a preview response or an address event fills in
        // the address.
        layout_none_address.setVisibility(View.VISIBLE);
        layout_default_address.setVisibility(View.GONE);
        num_add_view.setOnValueListener(new NumAddViw.OnValueListener() {
            @Override
            public void onValueChange(int value) {
                quantity = value;
                loadPreviewOrder();
            }
        });
        // Clears the global paid flag so onResume does not close this new page because of an
        // earlier payment.
        AppConstants.orderPaid = false;
        loadPreviewOrder();
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton_zfb) {
                    payType = 2;
                } else if (checkedId == R.id.radioButton_wx) {
                    payType = 5;
                }
            }
        });
        WQPluginUtil.a();
    }

    @OnClick({R.id.layout_none_address, R.id.layout_default_address, R.id.bt_goto_change_address, R.id.bt_submit_order})
    public void onViewClicked(View view) {
        // All three address views open the address list; the chosen address returns as an
        // "address_choose_success" event.
        switch (view.getId()) {
            case R.id.layout_none_address:
            case R.id.layout_default_address:
            case R.id.bt_goto_change_address:
                PageManager.goAddressListPage(mContext, true);
                break;
            case R.id.bt_submit_order:
                submitOrder();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        // Objects that are not EventBusBean, and types not listed below, are ignored.
        if (object instanceof EventBusBean) {
            EventBusBean eventBean = (EventBusBean) object;
            String type = eventBean.getType();
            switch (type) {
                case "address_choose_success":
                    AddressListEntity.AddressInfoBean infoBean = (AddressListEntity.AddressInfoBean) eventBean.getBean();
                    // The address is shown first, and the preview then recomputes amounts for it;
                    // showAddress does nothing when the bean is null.
                    showAddress(infoBean);
                    loadPreviewOrder();
                    break;
                case "address_edit_success":
                case "address_need_refresh":
                    loadPreviewOrder();
                    break;
                case "order_has_pay_result":
                    PageManager.openLiveOrderDetailPage(mContext, orderId);
                    finish();
                    break;
            }
        }
    }

    /**
     * 加载预览订单
     */
    private void loadPreviewOrder() {
        // Clearing the id before the request makes submitOrder show the loading toast until the
        // newest preview succeeds, so a confirm can never use a preview for an older quantity or
        // address.
        previewOrderId = null;
        final int seq = ++previewRequestSeq;
        RequestManager.alibbPreviewOrder(anchorId, goodsId, specId, fromType, quantity, addressId, cartIds, new SimpleHttpCallback<AliOrderInfoEntity>(mContext) {
            @Override
            public void success(AliOrderInfoEntity aliOrderInfoEntity) {
                super.success(aliOrderInfoEntity);
                if (seq != previewRequestSeq) {
                    return;
                }
                showPreviewResult(aliOrderInfoEntity);
            }

            @Override
            public void error(int errType, String message) {
                super.error(errType, message);
            }
        });
        WQPluginUtil.a();
    }

    private void submitOrder() {
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.showToast(mContext, "请选择收货地址");
            return;
        }
        // The address check runs first, so without an address the user sees the address prompt
        // even while a preview is still loading.
        if (TextUtils.isEmpty(previewOrderId)) {
            ToastUtils.showToast(mContext, "订单信息加载中，请稍后");
            return;
        }
        // The dialog is dismissed in both the success and error callbacks.
        showProgressDialog(false);
        String remark = order_remark.getText().toString().trim();
        RequestManager.alibbConfirmOrder(previewOrderId, remark, new SimpleHttpCallback<AliOrderInfoEntity>(mContext) {
            @Override
            public void success(AliOrderInfoEntity aliOrderInfoEntity) {
                super.success(aliOrderInfoEntity);
                dismissProgressDialog();
                showConfirmResult(aliOrderInfoEntity);
            }

            @Override
            public void error(int errType, String message) {
                super.error(errType, message);
                dismissProgressDialog();
                ToastUtils.showToast(SureOrderActivity.this.mContext, message);
            }
        });
        WQPluginUtil.a();
    }

    private void payOrder(String orderId) {
        // Stored before payment starts so onResume and the pay-result event can open this same
        // order; the parameter shadows the field.
        this.orderId = orderId;
        ShoppingCartUtils.payOrder(mContext, payType, orderId, 1, new ShoppingCartUtils.OnSuccessListener() {
            @Override
            public void onSuccess() {
                PageManager.openLiveOrderDetailPage(mContext, orderId);
                finish();
            }
        });
        WQPluginUtil.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a payment flow that returns to this page and sets the global flag, and not the
        // listener above.
        if (AppConstants.orderPaid) {
            PageManager.openLiveOrderDetailPage(mContext, orderId);
            finish();
        }
    }

    private void showAddress(AddressListEntity.AddressInfoBean infoBean) {
        if (infoBean != null) {
            layout_none_address.setVisibility(View.GONE);
            layout_default_address.setVisibility(View.VISIBLE);
            // The default badge shows only when is_default equals 1; the tag hides when empty.
            address_is_default.setVisibility(infoBean.getIs_default() == 1 ? View.VISIBLE : View.GONE);
            address_tag.setVisibility(TextUtils.isEmpty(infoBean.getTag()) ? View.GONE : View.VISIBLE);
            address_tag.setText(StringUtils.getNonNullString(infoBean.getTag()));
            // The four area parts are joined with no separator.
            address_area.setText(StringUtils.getNonNullString(infoBean.getProvince() + infoBean.getCity() + infoBean.getDistrict() + infoBean.getTown()));
            address_info.setText(StringUtils.getNonNullString(infoBean.getAddress()));
            address_name.setText(StringUtils.getNonNullString(infoBean.getConsigner()));
            address_phone.setText(StringUtils.getNonNullString(infoBean.getMobile()));
            this.addressId = infoBean.getId();
        }
        WQPluginUtil.a();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void showPreviewResult(AliOrderInfoEntity entity) {
        // An empty id blocks submitOrder in the same way as null, because TextUtils.isEmpty treats
        // both alike.
        this.previewOrderId = StringUtils.getNonNullString(entity.getPreviewOrderId());
        String zhifubao_gotback = StringUtils.getNonNullString(entity.getOrder_amount());
        order_pay_total_money.setText(String2SpannableStringUtil.getMoneyText(zhifubao_gotback));

        // The count comes from the local quantity field, not from the response.
        order_goods_quantity.setText(String.format("共%s件商品", quantity));
        // The goods total and the payable total both show order_amount.
        order_goods_total_money.setText(String.format("￥%s", zhifubao_gotback));
        num_add_view.setNumberValue(quantity);
        String wuliufei = entity.getPost_fee();
        // The post fee is parsed with a fallback of 0: "8.00" shows the freight-included text,
        // while "0" or an unparsable value shows the plain express label.
        if (StringUtils.parseDouble(wuliufei, 0) > 0) {
            oder_express_des.setText(String.format("含运费：%s元", wuliufei));
        } else {
            oder_express_des.setText("普通快递");
        }
        //设置用户地址信息
        AliOrderInfoEntity.LogisticsBean addressInfoBean = entity.getUser_address();
        showUserAddress(addressInfoBean);
        //设置商品
        List<OrderGoodsInfoEntity> listItem = entity.getGoods_list();
        showGoodsList(listItem);
    }

    private void showUserAddress(AliOrderInfoEntity.LogisticsBean entity) {
        if (entity != null) {
            // A server-supplied address also sets addressId, so the user can submit without
            // opening the address list; a null bean keeps the previous address state.
            addressId = entity.getId();
            layout_none_address.setVisibility(View.GONE);
            layout_default_address.setVisibility(View.VISIBLE);
            address_is_default.setVisibility(entity.getIs_default() == 1 ? View.VISIBLE : View.GONE);
            address_tag.setVisibility(TextUtils.isEmpty(entity.getTag()) ? View.GONE : View.VISIBLE);
            address_tag.setText(StringUtils.getNonNullString(entity.getTag()));
            address_name.setText(StringUtils.getNonNullString(entity.getConsigner()));
            address_phone.setText(StringUtils.getNonNullString(entity.getMobile()));
            address_area.setText(StringUtils.getNonNullString(entity.getProvince() + entity.getCity() + entity.getDistrict() + entity.getTown()));
            address_info.setText(StringUtils.getNonNullString(entity.getAddress()));
        }
        WQPluginUtil.a();
    }

    private void showConfirmResult(AliOrderInfoEntity infoBean) {
        // The cart-change event is posted before payment starts, so cart screens refresh even if
        // payment is abandoned.
        EventBusManager.getInstance().post(new EventBusBean("event_shopping_cart_change"));
        payOrder(infoBean.getOrder_id());
    }

    private void showGoodsList(List<OrderGoodsInfoEntity> list) {
        // A null list becomes an empty one so the adapter always gets a list; the layout manager
        // and adapter are rebuilt on every preview.
        if(list == null){
            list = new ArrayList<>();
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        order_goods_recyclerView.setLayoutManager(manager);

        OrderGoodsListAdapter adapter = new OrderGoodsListAdapter(mContext, list);
        order_goods_recyclerView.setAdapter(adapter);

        WQPluginUtil.a();
    }

}
