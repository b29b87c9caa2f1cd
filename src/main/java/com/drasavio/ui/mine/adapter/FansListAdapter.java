package com.drasavio.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.util.ColorUtils;
import com.drasavio.R;
import com.drasavio.entity.mine.fans.FansItem;

import java.util.ArrayList;

/**
 * The fans of a team, one a row: avatar, nickname, level (in the app's theme colour), join time, orders and
 * own fans. The last constructor argument (which list the rows are in) changes nothing in a row.
 */
public class FansListAdapter extends BaseQuickAdapter<FansItem, BaseViewHolder> {

    private final String levelColor;

    /**
     * The context and the list type are not kept.
     */
    public FansListAdapter(Context context, String levelColor, int listType) {
        super(R.layout.item_fans_list, new ArrayList<>());
        this.levelColor = levelColor;
    }

    public FansListAdapter(Context context, RecyclerViewHelper<FansItem> helper, int listType) {
        // The colour comes from the app's template start colour; the helper is not kept.
        this(context, AppConfigManager.getInstance().getAppConfig().getTemplate_color_start(), listType);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansItem item) {
        ImageLoader.loadCircleImage(mContext, helper.getView(R.id.fans_avatar), item.getAvatar(), R.drawable.icon_user_photo_default);
        // Order and fan counts are joined on one line, with a full-width space between them.
        helper.setText(R.id.fans_name, item.getNickname()).setText(R.id.fans_level, item.getType())
                .setText(R.id.fans_time, "加入时间：" + item.getCreatetime())
                .setText(R.id.fans_count, "订单 " + item.getOrder_num() + "　粉丝 " + item.getNum());
        // With no colour given, the level keeps the colour from its layout.
        if (!TextUtils.isEmpty(levelColor)) {
            helper.setTextColor(R.id.fans_level, ColorUtils.parseColor(levelColor));
        }
    }
}
