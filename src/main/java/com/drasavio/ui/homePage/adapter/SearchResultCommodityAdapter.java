/*
 * Binds goods beans to either the list-row or the grid-cell layout, choosing the layout for every
 * position from one gridMode flag rather than item by item. A host with a GridLayoutManager calls
 * bindLayoutManager so each layout gets the right span, and setGridMode switches the flag and
 * redraws. Spacing comes from padding each inflated view, and a tap opens the goods details page.
 */
package com.drasavio.ui.homePage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.manager.PageManager;

import java.util.List;

/**
 * A goods list shown as rows (one a row) or as a grid (two a row); a tap opens the goods page.
 */
public class SearchResultCommodityAdapter extends BaseQuickAdapter<CommodityInfoBean, BaseViewHolder> {

    private static final int TYPE_LIST = 1;
    public static final int TYPE_GRID = 2;

    /**
     * Decides the view type of every position at once; false, the default, means list rows.
     */
    private boolean gridMode;
    /**
     * Read only when a view is inflated, so it must be set before items are first created; 0 gives
     * no padding.
     */
    private int itemMargin;
    /** The list the goods come from (18: the goods that buyers of a goods also like). */
    private int sourceType;

    public SearchResultCommodityAdapter(Context context, List<CommodityInfoBean> list) {
        super(list);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommodityInfoBean goods = getItem(position);
                // Passes the bean itself along with its id to the details page.
                PageManager.openCommodityDetails(view.getContext(), goods.getCommodityId(), goods);
            }
        });
    }

    /** type: TYPE_GRID shows the goods as a grid. */
    public SearchResultCommodityAdapter(Context context, List<CommodityInfoBean> list, int type) {
        this(context, list);
        gridMode = type == TYPE_GRID;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** The room around each item, in dp. */
    public void setItemMargin(int dp) {
        itemMargin = dp;
    }

    /** Rows take the manager's whole width, grid items one column. */
    public void bindLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any view type other than TYPE_GRID takes the whole row; with a span count of 2,
                // grid cells sit two a row while a list row fills both spans.
                return getItemViewType(position) == TYPE_GRID ? 1 : layoutManager.getSpanCount();
            }
        });
    }

    public void setGridMode(boolean grid) {
        gridMode = grid;
        // Needed so every position is bound again and asks getDefItemViewType anew, which makes
        // the recycler inflate the other layout.
        notifyDataSetChanged();
    }

    public void setData(List<CommodityInfoBean> list) {
        setNewData(list);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return gridMode ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View item = mLayoutInflater.inflate(viewType == TYPE_GRID ? R.layout.item_commodity_grid : R.layout.item_commodity_list, parent, false);
        // Each side gets half the margin, so two neighbouring items add up to the full margin: 10
        // dp at density 2 is 20 px, giving 10 px a side and 20 px between cells.
        int margin = ScreenUtils.dp2px(mContext, itemMargin) / 2;
        item.setPadding(margin, margin, margin, margin);
        return createBaseViewHolder(item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityInfoBean goods) {
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.iv_commodity_photo), goods.getPicUrl(), R.drawable.ic_pic_default);
        // The sub-title shows only when the bean asks for it and it has text, and the coupon only
        // when it is non-empty; each getter's value goes through nullToEmpty before the prefix or
        // suffix is joined to it.
        helper.setText(R.id.tv_commodity_name, StringUtils.nullToEmpty(goods.getName()))
                .setText(R.id.tv_commodity_sub_title, StringUtils.nullToEmpty(goods.getSubTitle()))
                .setGone(R.id.tv_commodity_sub_title, goods.isShowSubTitle() && !TextUtils.isEmpty(goods.getSubTitle()))
                .setText(R.id.tv_commodity_real_price, "￥" + StringUtils.nullToEmpty(goods.getRealPrice()))
                .setText(R.id.tv_commodity_original_price, "￥" + StringUtils.nullToEmpty(goods.getOriginalPrice()))
                .setText(R.id.tv_commodity_coupon, "券" + StringUtils.nullToEmpty(goods.getCoupon()) + "元")
                .setGone(R.id.tv_commodity_coupon, !TextUtils.isEmpty(goods.getCoupon()))
                .setText(R.id.tv_commodity_sales, "已售" + StringUtils.nullToEmpty(goods.getSalesNum()));
        TextView originalPrice = helper.getView(R.id.tv_commodity_original_price);
        // Strikes through the original price so it reads as the old price beside the real one.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
