/*
 * Binds each AgentPlatformTypeEntity.DataBean to an item_agent_platform row by its name alone; the
 * adapter keeps no selection state and registers no child click listeners.
 */
package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.zongdai.AgentPlatformTypeEntity;

import java.util.List;

/**
 * The platforms to pick from for the order list (item_agent_platform): their names.
 */
public class AgentOrderSelectPlatformAdapter extends BaseQuickAdapter<AgentPlatformTypeEntity.DataBean, BaseViewHolder> {

    public AgentOrderSelectPlatformAdapter(List<AgentPlatformTypeEntity.DataBean> data) {
        super(R.layout.item_agent_platform, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentPlatformTypeEntity.DataBean item) {
        // The name passes through StringUtils.getNonNullString before it is shown.
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(item.getName()));
    }
}
