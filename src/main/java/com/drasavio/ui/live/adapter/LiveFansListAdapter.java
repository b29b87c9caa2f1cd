/*
 * Binds each fan or followed anchor to a row; the isFans flag fixed at construction picks the
 * wording before the follow time.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.live.LiveFansListEntity;

import java.util.List;

/**
 * The user's fans, or the anchors the user follows (item_live_fans_list): avatar, name and since when.
 */
public class LiveFansListAdapter extends BaseQuickAdapter<LiveFansListEntity.FansInfoBean, BaseViewHolder> {

    /**
     * True words the time as someone following the user, false as the time the user followed.
     */
    private final boolean isFans;

    public LiveFansListAdapter(Context context, List<LiveFansListEntity.FansInfoBean> fans, boolean isFans) {
        super(R.layout.item_live_fans_list, fans);
        // Stored here so convert can hand the image loader this context.
        mContext = context;
        this.isFans = isFans;
    }

    /**
     * Replaces the whole list rather than appending.
     */
    public void setDataList(List<LiveFansListEntity.FansInfoBean> fans) {
        setNewData(fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveFansListEntity.FansInfoBean item) {
        ImageLoader.load(mContext, (ImageView) helper.getView(R.id.fans_avatar), item.getAvatar(), R.drawable.ic_pic_default);
        helper.setText(R.id.fans_name, StringUtils.getNonNullString(item.getNickname()));
        helper.setText(R.id.fans_time, (isFans ? "关注了你 " : "关注于 ") + StringUtils.getNonNullString(item.getCreatetime()));
    }
}
