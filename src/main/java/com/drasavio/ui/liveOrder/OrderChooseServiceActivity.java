/*
 * Lets the user pick an after-sales type for an order passed in the intent as the serializable
 * extra "order_info". The two choices are refund only, or return the goods and refund. The first
 * product of the order is shown as a header. Either button opens the refund application with the
 * order and a flag, then closes this screen.
 */
package com.drasavio.ui.liveOrder;

import android.view.View;
import android.widget.ImageView;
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
import com.drasavio.entity.liveOrder.AliOrderInfoEntity;
import com.drasavio.manager.PageManager;

import java.util.List;

/**
 * 选择售后服务类型
 */
public class OrderChooseServiceActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.order_goods_pic)
    ImageView order_goods_pic;
    @BindView(R.id.order_goods_title)
    TextView order_goods_title;

    @BindView(R.id.order_goods_model)
    TextView order_goods_model;

    @BindView(R.id.order_goods_price)
    TextView order_goods_price;
    @BindView(R.id.order_goods_num)
    TextView order_goods_num;


    /**
     * 订单信息
     */
    AliOrderInfoEntity orderInfo;
    /**
     *  订单ID
     */
    String orderId;
    private int serviceType = 1;

    int defaultCode = 0x120;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_choose_service;
    }

    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("选择服务类型");
        titleBar.setFinishActivity(this);
        // When the extra is missing, orderInfo is null, so orderId stays null and the header stays
        // empty. In that case the buttons still pass the null orderInfo on.
        orderInfo = (AliOrderInfoEntity) getIntent().getSerializableExtra("order_info");
        if (orderInfo != null) {
            orderId = orderInfo.getId();
            showGoodsInfo(orderInfo.getGoods_list());
        }
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {

        WQPluginUtil.invoke();
    }

    @OnClick({
            R.id.goto_refund,//仅退款
            R.id.goto_refund_with_goods//退货退款
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_refund:
                // A flag of true means refund only and false means return and refund, matching the
                // two button ids.
                PageManager.startApplyRefund(mContext, orderInfo, true);
                // finish() closes this chooser once the refund screen is started, so pressing back
                // from that screen does not return here.
                finish();
                break;
            case R.id.goto_refund_with_goods:
                PageManager.startApplyRefund(mContext, orderInfo, false);
                finish();
                break;
        }
    }

    private void showGoodsInfo(List<OrderGoodsInfoEntity> goodsList) {
        // Only the first item of the goods list is shown. A null or empty list leaves the header
        // views untouched.
        if (goodsList != null && goodsList.size() > 0) {
            OrderGoodsInfoEntity _temp = goodsList.get(0);

            ImageLoader.loadImage(mContext, order_goods_pic, _temp.getGoods_img(), R.drawable.ic_pic_default);
            order_goods_title.setText(StringUtils.safeText(_temp.getGoods_name()));
            order_goods_model.setText(StringUtils.safeText(_temp.getSku_name()));
            // The price and count views are hidden, but their text is still set below.
            order_goods_price.setVisibility(View.GONE);
            order_goods_num.setVisibility(View.GONE);
            //价格
            order_goods_price.setText(String2SpannableStringUtil.toPriceText(_temp.getUnit_price()));
            //数量
            order_goods_num.setText(StringUtils.safeText("X" + _temp.getBuy_num()));

        }
        WQPluginUtil.invoke();
    }

}
