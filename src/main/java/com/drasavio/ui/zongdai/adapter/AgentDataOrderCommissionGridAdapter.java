/*
 * Binds each figure of the orders-and-commission grid to an item_agent_data_grid cell. The page
 * calls setTodayMode and setData, and convert reads the flag only when a row is bound. The flag
 * should therefore be set before the data it applies to.
 */
package com.drasavio.ui.zongdai.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentDataOrderCommissionBean;

import java.util.List;

/**
 * The orders and commission figures (item_agent_data_grid): name, value and change against the period
 * before, up (status 1) red, down (2) green; today's figures compare with yesterday.
 */
public class AgentDataOrderCommissionGridAdapter extends BaseQuickAdapter<AgentDataOrderCommissionBean, BaseViewHolder> {

    /**
     * Read only in convert, so changing it redraws nothing until the rows are bound again.
     */
    private boolean todayMode;

    public AgentDataOrderCommissionGridAdapter(List<AgentDataOrderCommissionBean> data) {
        super(R.layout.item_agent_data_grid, data);
    }

    public void setTodayMode(boolean todayMode) {
        this.todayMode = todayMode;
    }

    public void setData(List<AgentDataOrderCommissionBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentDataOrderCommissionBean item) {
        String arrow = item.getStatus() == 1 ? "↑" : item.getStatus() == 2 ? "↓" : "";
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getTitle()));
        helper.setText(R.id.tv_value, StringUtils.getNonNullString(item.getValue()));
        helper.setText(R.id.tv_desc, (todayMode ? "较昨日 " : "较上期 ") + StringUtils.getNonNullString(item.getRate()) + arrow);
        // Only status 2 is coloured agent_down; status 1 and any other status stay text_red. For
        // example, status 2 with rate "5%" outside today mode reads "较上期 5%↓" in agent_down.
        helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, item.getStatus() == 2 ? R.color.agent_down : R.color.text_red));
    }
}
