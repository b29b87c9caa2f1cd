package com.drasavio.ui.homePage.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.DateUtils;
import com.drasavio.R;
import com.drasavio.entity.home.DDQEntity;

import java.util.List;

/**
 * The goods of a time-limited round as rows; a round not started yet (status 2) shows when it starts.
 */
public class TimeLimitBuyListAdapter extends HomeGoodsAdapter<DDQEntity.GoodsListBean> {

    /**
     * May be null; then the rows stay as the base adapter binds them.
     */
    private final DDQEntity.RoundsListBean round;

    public TimeLimitBuyListAdapter(List<DDQEntity.GoodsListBean> list, DDQEntity.RoundsListBean round) {
        super(R.layout.item_commodity_list, list);
        this.round = round;
    }

    @Override
    protected void convert(BaseViewHolder helper, DDQEntity.GoodsListBean goods) {
        // The base binds first; the start time below must come after it, or the base's sales text
        // would win.
        super.convert(helper, goods);
        if (round != null && round.getStatus() == 2) {
            // Only a round not started yet (status 2) swaps the sales text for its start time.
            helper.setText(R.id.tv_commodity_sales, DateUtils.formatHourMinute(round.getDdqTime()) + " 开抢");
        }
    }
}
