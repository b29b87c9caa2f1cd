/*
 * Binds one ranked goods to an item_agent_goods_rank row. It loads the picture, writes the four
 * labelled figures, then marks as selected the figure that matches the sort type fixed at
 * construction. The constructor takes no list, so rows come from the base adapter's data calls.
 */
package com.drasavio.ui.zongdai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentGoodsRankListEntity;

/**
 * The best-selling goods (item_agent_goods_rank): picture, title and the four figures, the one the list
 * was first sorted by (1 orders, 2 payments, 3 commission, 4 estimated income) in the app's colour.
 */
public class AgentGoodsRankListAdapter extends BaseQuickAdapter<AgentGoodsRankListEntity.ListBean, BaseViewHolder> {

    /**
     * Ordered to match sortType: position i holds the view for sort type i + 1.
     */
    private static final int[] FIGURES = {R.id.tv_order_num, R.id.tv_pay_price, R.id.tv_commission, R.id.tv_estimated};

    private final int sortType;

    public AgentGoodsRankListAdapter(int sortType) {
        super(R.layout.item_agent_goods_rank);
        this.sortType = sortType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentGoodsRankListEntity.ListBean item) {
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.getPic());
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getTitle()));
        helper.setText(R.id.tv_order_num, "订单 " + StringUtils.getNonNullString(item.getOrder_num()));
        helper.setText(R.id.tv_pay_price, "付款 ¥" + StringUtils.getNonNullString(item.getPay_price()));
        helper.setText(R.id.tv_commission, "佣金 ¥" + StringUtils.getNonNullString(item.getCommission()));
        helper.setText(R.id.tv_estimated, "预估 ¥" + StringUtils.getNonNullString(item.getEstimated_effect()));
        // Every figure's selected state is set on each bind because a recycled row keeps its last
        // state. For example, sortType 3 selects only index 2 (tv_commission), and a sortType
        // outside 1 to 4 selects none.
        for (int i = 0; i < FIGURES.length; i++) {
            ((TextView) helper.getView(FIGURES[i])).setSelected(i + 1 == sortType);
        }
    }
}
