/*
 * Fills item_agent_line rows for one ranking. Each row's place is computed from its adapter
 * position, and the rankType set at construction picks a fixed label for the figure column.
 */
package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.RankingEntity;

import java.util.List;

/**
 * A ranking (item_agent_line): place and member, and their invites (rank type 0), commission (1) or
 * orders (2).
 */
public class RankingListDetailAdapter extends BaseQuickAdapter<RankingEntity.ListBean, BaseViewHolder> {

    /**
     * Indexed by rankType, so the order of the labels must match rank types 0, 1 and 2.
     */
    private static final String[] FIGURES = {"邀请人数", "佣金(元)", "出单数"};

    private final int rankType;

    public RankingListDetailAdapter(int rankType, List<RankingEntity.ListBean> data) {
        super(R.layout.item_agent_line, data);
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingEntity.ListBean item) {
        // Header views shift adapter positions, so their count is subtracted; with one header, the
        // first data row at position 1 shows place 1.
        int place = helper.getAdapterPosition() - getHeaderLayoutCount() + 1;
        helper.setText(R.id.tv_title, place + "  " + StringUtils.getNonNullString(item.getNickname()));
        // A rankType outside 0 to 2 shows an empty label instead of throwing.
        helper.setText(R.id.tv_desc, rankType >= 0 && rankType < FIGURES.length ? FIGURES[rankType] : "");
        helper.setText(R.id.tv_value, StringUtils.getNonNullString(item.getNum()));
    }
}
