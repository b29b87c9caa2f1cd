/*
 * Binds each fan to an item_fans_list row: the avatar as a circle, name and level, both times
 * formatted by DateUtils on two lines, and the invite code, whose view is registered for child
 * clicks.
 */
package com.drasavio.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.DateUtils;
import com.drasavio.R;
import com.drasavio.entity.NewFansListEntity;

import java.util.List;

/**
 * The new fans list, one fan a row: avatar, nickname, level, join and last login time, and the invite code,
 * which a tap copies.
 */
public class NewFansListAdapter extends BaseQuickAdapter<NewFansListEntity.FansListEntity, BaseViewHolder> {

    public NewFansListAdapter(List<NewFansListEntity.FansListEntity> fans) {
        super(R.layout.item_fans_list, fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewFansListEntity.FansListEntity item) {
        ImageLoader.loadCircleImage(mContext, helper.getView(R.id.fans_avatar), item.getAvatar(), R.drawable.icon_user_photo_default);
        // The invite code view is only registered as a child click here, so a tap reaches whatever
        // item-child listener the owner of the list sets.
        helper.setText(R.id.fans_name, item.getNickname()).setText(R.id.fans_level, item.getLevel_name())
                .setText(R.id.fans_time, "加入时间：" + DateUtils.formatDateTime(item.getJointime()) + "\n最近登录：" + DateUtils.formatDateTime(item.getLogintime()))
                .setText(R.id.tv_invite_code, "邀请码：" + item.getInvite_code())
                .addOnClickListener(R.id.tv_invite_code);
    }
}
