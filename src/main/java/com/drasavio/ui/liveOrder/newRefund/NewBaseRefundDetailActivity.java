/*
 * Loads one refund, keeps it in refundOrder and hands it to showRefundDetail, which subclasses
 * override or fill through bindRefundData. showGoodsInfo and showRefundInfo are helpers they call
 * with the entity's parts. showRefundInfo reads the stored refundOrder, so it must run only after
 * a load has finished. The withdraw button posts "order_has_change" and closes the page, while a
 * return from the platform page that is not cancelled loads the refund again.
 */
package com.drasavio.ui.liveOrder.newRefund;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TimeCountDownButton2;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.entity.customShop.NewRefundOrderEntity;
import com.drasavio.manager.RequestManager;

/**
 * Base of the new-style refund pages of one goods line of a custom shop order ("order_id",
 * "order_goods_id"): loads the refund, shows where it stands (with the seller's time left while it
 * waits for them), the goods line with the money refunded and the refund's tips; its buttons withdraw
 * the refund (while it is open) or, once refused, hand in proof (state 2) or ask the platform to judge
 * (state -1). The page shows the rest in {@link #showRefundDetail}.
 */
public abstract class NewBaseRefundDetailActivity extends BaseActivity {

    /**
     * Request code of the platform page, checked in onActivityResult before a reload.
     */
    private static final int REQUEST_PLATFORM = 1;

    @BindView(R.id.mytitlebar)
    TitleBar titleBar;
    @BindView(R.id.order_refund_state)
    TextView refundState;
    @BindView(R.id.order_state_tip)
    TimeCountDownButton2 countDown;
    @BindView(R.id.order_goods_pic)
    ImageView goodsPic;
    @BindView(R.id.order_goods_title)
    TextView goodsTitle;
    @BindView(R.id.order_goods_model)
    TextView goodsModel;
    @BindView(R.id.order_goods_price)
    TextView goodsPrice;
    @BindView(R.id.order_goods_num)
    TextView goodsNum;
    @BindView(R.id.order_refund_tips)
    TextView refundTips;
    @BindView(R.id.goto_apply_platform)
    TextView platformButton;
    @BindView(R.id.goto_cancel_refund)
    TextView actionButton;
    /** The withdraw button, under the name the return page uses. */
    TextView refundCancelView;

    String orderId;
    String orderGoodsId;
    /**
     * The last refund loaded: null until the first request succeeds, and read by the platform
     * button and showRefundInfo.
     */
    NewRefundOrderEntity refundOrder;

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("退款详情");
        titleBar.setFinishActivity(this);
        // Set before any load, so both names point at the same button whichever one a subclass
        // reads.
        refundCancelView = actionButton;
        orderId = StringUtils.getNonNullString(getIntent().getStringExtra("order_id"));
        orderGoodsId = StringUtils.getNonNullString(getIntent().getStringExtra("order_goods_id"));
        initCountDownStyle(countDown);
        actionButton.setOnClickListener(v -> cancelRefund());
        // The platform page gets INTENT_TYPE 0 for a refund in state -1 and 1 for any other, so
        // state 2 sends 1; it is opened for a result so this page can reload afterwards.
        platformButton.setOnClickListener(v -> startActivityForResult(new Intent(mContext, NewApplyPlatformActivity.class)
                .putExtra("INTENT_TYPE", refundOrder.getRefund_status() == -1 ? 0 : 1)
                .putExtra("INTENT_ORDER_ID", orderId), REQUEST_PLATFORM));
        loadRefundDetail();
    }

    private void loadRefundDetail() {
        RequestManager.customQueryRefundDetail(orderId, orderGoodsId, new SimpleHttpCallback<NewRefundOrderEntity>(mContext) {
            @Override
            public void success(NewRefundOrderEntity entity) {
                // Stored before showing because showRefundInfo and the platform button read the
                // field, not the argument.
                refundOrder = entity;
                showRefundDetail(entity);
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }
        });
    }

    private void cancelRefund() {
        showProgressDialog();
        // Withdrawing sends only the order id, not the goods line's id.
        RequestManager.customCancelRefundApply(orderId, new SimpleHttpCallback<BaseEntity>(mContext) {
            @Override
            public void success(BaseEntity entity) {
                dismissProgressDialog();
                ToastUtils.show(mContext, "申请已取消");
                // Posted before finishing so that subscribers learn the order changed.
                EventBusManager.getInstance().post(new EventBusBean("order_has_change"));
                finish();
            }

            @Override
            public void error(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(mContext, msg);
            }
        });
    }

    /** Shows the refund loaded; by default what {@link #bindRefundData} shows. */
    protected void showRefundDetail(NewRefundOrderEntity refundOrder) {
        bindRefundData(refundOrder);
    }

    /**
     * Empty by default; a subclass that does not override showRefundDetail shows its data here.
     */
    protected void bindRefundData(NewRefundOrderEntity refundOrder) {
    }

    protected void initCountDownStyle(TimeCountDownButton2 countDown) {
        // Runs before the first load; subclasses may override it to restyle the countdown.
        countDown.setTextSize(13);
    }

    /** The goods line, and the money its refund gives back. */
    protected void showGoodsInfo(NewRefundOrderEntity.OrderGoodsBean goods, NewRefundOrderEntity.RefundBean refund) {
        ImageLoader.load(mContext, goodsPic, goods.getGoods_picture(), R.drawable.ic_pic_default);
        goodsTitle.setText(StringUtils.getNonNullString(goods.getGoods_name()));
        goodsModel.setText(StringUtils.getNonNullString(goods.getSku_name()));
        // The price slot shows the refund's money, not the goods' unit price.
        goodsPrice.setText(String2SpannableStringUtil.getMoneyText(refund.getRefund_money()));
        goodsNum.setText("x" + StringUtils.getNonNullString(goods.getBuy_num()));
    }

    /** Where the refund stands, its tips and the buttons its state allows. */
    protected void showRefundInfo(NewRefundOrderEntity.OrderGoodsBean goods, NewRefundOrderEntity.RefundBean refund) {
        // The state comes from the stored refundOrder, while the tips come from the refund
        // argument.
        int status = refundOrder.getRefund_status();
        refundState.setText(StringUtils.getNonNullString(refundOrder.getRefund_status_text()));
        // The seller's countdown shows only in state 1 with time left; a lasttime of 0 hides it.
        if (status == 1 && refundOrder.getLasttime() > 0) {
            countDown.setVisibility(View.VISIBLE);
            countDown.start(refundOrder.getLasttime(), "剩余", "自动确认");
        } else {
            countDown.setVisibility(View.GONE);
        }
        refundTips.setText(StringUtils.getNonNullString(refund.getRefund_tips()));
        refundTips.setVisibility(TextUtils.isEmpty(refund.getRefund_tips()) ? View.GONE : View.VISIBLE);
        // Withdrawing is offered in states 1, 2 and 3 only.
        actionButton.setVisibility(status >= 1 && status <= 3 ? View.VISIBLE : View.GONE);
        // The platform button shows in states 2 and -1, and its label follows the state: -1 asks
        // the platform to step in, 2 asks for proof.
        platformButton.setVisibility(status == 2 || status == -1 ? View.VISIBLE : View.GONE);
        platformButton.setText(status == -1 ? "申请平台介入" : "填写证明资料");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled, including one with no data, reloads the refund.
        if (requestCode == REQUEST_PLATFORM && resultCode != RESULT_CANCELED) {
            loadRefundDetail();
        }
    }
}
