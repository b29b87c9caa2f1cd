package com.drasavio.ui.liveOrder.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AddressEntity;

import java.util.List;

/**
 * The areas of one level of the address picker, one name a row.
 */
public class SelectAddressAdapter extends BaseQuickAdapter<AddressEntity.ListBean, BaseViewHolder> {

    public SelectAddressAdapter(List<AddressEntity.ListBean> areas) {
        super(R.layout.item_select_address, areas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity.ListBean item) {
        // Only the area's name shows, one area to a row.
        helper.setText(R.id.area_name, item.getName());
    }
}
