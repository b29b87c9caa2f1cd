/*
 * Fills each item_wake_user row from a WakeUserModel.RowsBean: the avatar goes through ImageLoader
 * into iv_avatar, and the name and last-seen time are set by chained setText calls.
 */
package com.drasavio.ui.wake;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.drasavio.R;
import com.drasavio.entity.WakeUserModel;

import java.util.List;

/**
 * The members a wake-up filter picks: avatar, name and when each was last seen.
 */
class WakeFilterListAdapter extends BaseQuickAdapter<WakeUserModel.RowsBean, BaseViewHolder> {

    WakeFilterListAdapter(List<WakeUserModel.RowsBean> data) {
        super(R.layout.item_wake_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WakeUserModel.RowsBean item) {
        // The holder is recycled, so the avatar is loaded again on every bind rather than once per
        // view.
        ImageLoader.loadImage(mContext, helper.getView(R.id.iv_avatar), item.getAvatar());
        helper.setText(R.id.tv_name, item.getNickname()).setText(R.id.tv_time, item.getLast_time());
    }
}
