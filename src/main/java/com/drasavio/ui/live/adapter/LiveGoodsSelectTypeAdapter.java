/*
 * Keeps its own list of picked goods beside the adapter's data; a tap in mode 1 toggles the bean
 * in that list, rebinds the row so its check mark follows, and reports a copy of the picks.
 * Replacing the data clears the picks.
 */
package com.drasavio.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.live.LiveGoodsTypeListEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods to put in a live room (item_live_goods_select): picture, name and price. In select mode 1 a
 * tap picks or drops a row, and the listener hears the picked rows after each tap.
 */
public class LiveGoodsSelectTypeAdapter extends BaseQuickAdapter<LiveGoodsTypeListEntity.GoodsInfoBean, BaseViewHolder> {

    /**
     * The picked beans in the order they were first picked; looked up with contains in convert to
     * draw each check mark.
     */
    private final List<LiveGoodsTypeListEntity.GoodsInfoBean> selected = new ArrayList<>();
    private int selectMode;
    private OnSelectedChangeListener listener;

    public LiveGoodsSelectTypeAdapter(Context context, List<LiveGoodsTypeListEntity.GoodsInfoBean> goods) {
        super(R.layout.item_live_goods_select, goods);
        mContext = context;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In any mode other than 1 taps do nothing, so the picks stay empty.
                if (selectMode != 1) {
                    return;
                }
                LiveGoodsTypeListEntity.GoodsInfoBean goods = getItem(position);
                // remove returns false when the bean was not picked, so one call either drops a
                // picked bean or, failing that, adds it.
                if (!selected.remove(goods)) {
                    selected.add(goods);
                }
                // Rebinds only the tapped row so its check mark shows the new state.
                notifyItemChanged(position);
                if (listener != null) {
                    // The listener gets a copy, so changing it cannot alter the adapter's picks.
                    listener.onSelectedChange(new ArrayList<>(selected));
                }
            }
        });
    }

    /** The tab's goods source and whether rows are picked (mode 1). */
    public void setTypeAndMode(int sourceType, int selectMode) {
        this.selectMode = selectMode;
    }

    public void setDataList(List<LiveGoodsTypeListEntity.GoodsInfoBean> goods) {
        // Old picks would refer to beans no longer shown, so they are dropped with the data.
        selected.clear();
        setNewData(goods);
    }

    public void clearData() {
        setDataList(new ArrayList<LiveGoodsTypeListEntity.GoodsInfoBean>());
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGoodsTypeListEntity.GoodsInfoBean item) {
        ImageLoader.load(mContext, (ImageView) helper.getView(R.id.goods_pic), item.getImage(), R.drawable.ic_pic_default);
        helper.setText(R.id.goods_title, StringUtils.getNonNullString(item.getSubject()));
        helper.setText(R.id.goods_price, "￥" + StringUtils.getNonNullString(item.getSalePrice()));
        // The check mark shows only in mode 1, and is marked selected when the bean is in the
        // picks.
        helper.setVisible(R.id.goods_check, selectMode == 1);
        helper.getView(R.id.goods_check).setSelected(selected.contains(item));
    }

    /** Hears the picked rows. */
    public interface OnSelectedChangeListener {
        void onSelectedChange(List<LiveGoodsTypeListEntity.GoodsInfoBean> selectBeans);
    }
}
