/*
 * Lets the user pick a refund type for one goods line, which arrives in the "order_info" extra
 * with the order status in "order_status". initView shows the item and decides which choices
 * appear: only "refund only" for status 1, and both choices for any other status, including the
 * default 0. Each choice opens the apply-refund page with the same goods entity and a flag, true
 * for refund only and false for return with refund, then closes this picker.
 */
package com.drasavio.ui.liveOrder.newRefund;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.customShop.OrderGoodsInfoEntity;
import com.drasavio.manager.PageManager;

/**
 * 类描述：新的订单退款
 */
public class NewOrderChooseServiceActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.order_goods_pic)
    ImageView orderGoodsPic;
    @BindView(R.id.order_goods_title)
    TextView orderGoodsTitle;
    @BindView(R.id.order_goods_model)
    TextView orderGoodsModel;
    @BindView(R.id.order_goods_price)
    TextView orderGoodsPrice;
    @BindView(R.id.order_goods_num)
    TextView orderGoodsNum;
    @BindView(R.id.goto_refund)
    RelativeLayout gotoRefund;
    @BindView(R.id.goto_refund_with_goods)
    RelativeLayout gotoRefundWithGoods;
    private OrderGoodsInfoEntity goodsInfo;
    private int orderStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_choose_service;
    }

    int fixedCode = 288;

    @Override
    protected void initView() {
        setStatusBar(3);
        mytitlebar.setTitleWhiteTextStyle(false);
        mytitlebar.setTitle("选择服务类型");
        mytitlebar.setFinishActivity( this);
        // When the extra is missing, goodsInfo stays null, the goods block is left unbound, and
        // the null is passed on by the click handlers.
        goodsInfo = (OrderGoodsInfoEntity) getIntent().getSerializableExtra("order_info");
        // A missing extra gives 0, which falls to the branch that shows both choices.
        orderStatus = getIntent().getIntExtra("order_status", 0);
        if (goodsInfo != null) {
            //绑定商品信息
            bindGoodsInfo(goodsInfo);
        }
        if (orderStatus == 1) {
            //未发货状态下，只可以仅退款
            gotoRefund.setVisibility(View.VISIBLE);
            gotoRefundWithGoods.setVisibility(View.GONE);
        } else {
            //都可以
            gotoRefund.setVisibility(View.VISIBLE);
            gotoRefundWithGoods.setVisibility(View.VISIBLE);
        }

        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }


    @OnClick({R.id.goto_refund, R.id.goto_refund_with_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_refund:
                //仅退款
                PageManager.openApplyRefund( mContext, goodsInfo, true);
                // The picker closes after opening the refund form, so going back skips it.
                finish();
                break;
            case R.id.goto_refund_with_goods:
                //退货退款
                PageManager.openApplyRefund( mContext, goodsInfo, false);
                finish();
                break;

        }
    }

    /**
     * 绑定商品信息
     */
    private void bindGoodsInfo(OrderGoodsInfoEntity orderGoodsInfo) {
        // Shows the ic_pic_default drawable as the placeholder image.
        ImageLoader.load( mContext, orderGoodsPic,orderGoodsInfo.getGoods_img()
                , R.drawable.ic_pic_default);

        orderGoodsTitle.setText(StringUtils.safeString(orderGoodsInfo.getGoods_name()));
        orderGoodsModel.setText((StringUtils.safeString(orderGoodsInfo.getSku_name())));
        orderGoodsPrice.setText(String2SpannableStringUtil.formatMoney(orderGoodsInfo.getUnit_price()));
        // Prefixes the quantity with "X", so buy_num 2 displays as "X2".
        orderGoodsNum.setText(StringUtils.safeString("X" + orderGoodsInfo.getBuy_num()));
        WQPluginUtil.invoke();
    }
}
