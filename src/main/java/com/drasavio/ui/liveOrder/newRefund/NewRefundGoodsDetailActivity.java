/*
 * Shows the detail screen for a refund-with-return request by filling the inherited refund-detail
 * layout with goods info, refund info, the seller's return address and a fixed notice. The parent
 * class hands the loaded NewRefundOrderEntity to showRefundDetail. Each missing part of it (goods,
 * refund, shop) is replaced by an empty bean, so every getter below runs on a non-null object. The
 * inherited showGoodsInfo and showRefundInfo get those beans first, and then this class fills in
 * its own address and refund fields.
 */
package com.drasavio.ui.liveOrder.newRefund;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlib.util.DateUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.NewRefundOrderEntity;

/**
 * 退款退货详情
 */

public class NewRefundGoodsDetailActivity extends NewBaseRefundDetailActivity {

    int defaultOffset = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_refund_goods_detail;
    }


    @BindView(R.id.order_refund_agreement)
    TextView order_refund_agreement;

    @BindView(R.id.layout_seller_address)
    View layout_seller_address;

    @BindView(R.id.address_name)
    TextView address_name;

    @BindView(R.id.address_phone)
    TextView address_phone;

    @BindView(R.id.address_info)
    TextView address_info;

    @BindView(R.id.order_refund_reason)
    TextView order_refund_reason;

    @BindView(R.id.order_refund_apply_time)
    TextView order_refund_apply_time;

    @BindView(R.id.order_refund_money)
    TextView order_refund_money;

    @BindView(R.id.order_refund_No)
    TextView order_refund_No;


    @Override
    protected void initView() {
        super.initView();
        // Relabels the inherited cancel view and title bar for the return-goods case; it runs
        // after super.initView() so the base setup happens first.
        refundCancelView.setText("撤销申请");
        titleBar.setTitle("退款退货详情");
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    @Override
    protected void showRefundDetail(NewRefundOrderEntity pageEntity) {

        NewRefundOrderEntity.OrderGoodsBean orderGoodsEntity = pageEntity.getOrder_goods();
        // Empty beans stand in for absent parts so the show helpers and getters never receive
        // null.
        if (orderGoodsEntity == null) {
            orderGoodsEntity = new NewRefundOrderEntity.OrderGoodsBean();
        }

        NewRefundOrderEntity.RefundBean refundEntity = pageEntity.getRefund();
        if (refundEntity == null) {
            refundEntity = new NewRefundOrderEntity.RefundBean();
        }

        showGoodsInfo(orderGoodsEntity, refundEntity);

        showRefundInfo(orderGoodsEntity, refundEntity);

        NewRefundOrderEntity.ShopBean shopEntity = pageEntity.getShop();
        if (shopEntity == null) {
            shopEntity = new NewRefundOrderEntity.ShopBean();
        }

        // The whole address block is hidden when there is no contact name, even if phone or
        // address are present; for example, shop_man null or "" gives GONE.
        if (TextUtils.isEmpty(shopEntity.getShop_man())) {
            layout_seller_address.setVisibility(View.GONE);
        } else {
            layout_seller_address.setVisibility(View.VISIBLE);
            address_name.setText(StringUtils.nullToEmpty(shopEntity.getShop_man()));
            address_phone.setText(StringUtils.nullToEmpty(shopEntity.getShop_tel()));

            // City and street are joined with no separator, and null parts become empty; for
            // example, city null and address "X" shows "X".
            String address = StringUtils.nullToEmpty(shopEntity.getShop_city()) + StringUtils.nullToEmpty(shopEntity.getShop_address());
            address_info.setText(address);
        }

        order_refund_agreement.setVisibility(View.VISIBLE);
        order_refund_agreement.setText("请填写真实退货物流信息，逾期未填写，退货申请将关闭，关闭后若超出保障期，将无法再次发起售后申请");


        // The refund bean is read again from the page entity, with the same empty-bean fallback as
        // above.
        NewRefundOrderEntity.RefundBean refund = pageEntity.getRefund();
        if (refund == null) {
            refund = new NewRefundOrderEntity.RefundBean();
        }

        order_refund_reason.setText(StringUtils.nullToEmpty(refund.getReason_desc()));
        // Apply time and amount go through shared formatters, so their display format is decided
        // in DateUtils and String2SpannableStringUtil, not here.
        order_refund_apply_time.setText(DateUtils.formatDateTime(refund.getCreatetime()));
        order_refund_money.setText(String2SpannableStringUtil.formatMoney(refund.getRefund_money()));
        order_refund_No.setText(StringUtils.nullToEmpty(refund.getId()));


        WQPluginUtil.check();


    }
}
