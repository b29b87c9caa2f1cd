/*
 * Binds shop goods entries to one of two item layouts, chosen by a single mode flag held on the
 * adapter. switchViewType sets the flag and rebinds everything. getItemViewType returns that flag
 * for every position, so onCreateViewHolder either inflates the grid layout, with its image height
 * sized to half the usable screen width, or falls back to the base adapter's list layout.
 * applySpanSizeLookup must be attached to a two-column GridLayoutManager so that a list item fills
 * the whole row and a grid item fills one cell. convert fills each holder with the image, title,
 * prices, sales, commission and a tap-to-detail action.
 */
package com.drasavio.ui.customShop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.commonlib.image.ImageLoader;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.RecyclerViewBaseAdapter;
import com.commonlib.widget.ViewHolder;
import com.drasavio.R;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.manager.PageManager;

import java.util.List;

/**
 * 自定义商城 - 类别 - 商品列表
 */
public class CustomShopTypeGoodsAdapter extends RecyclerViewBaseAdapter<MyShopItemEntity> {


    /**
     * These values double as RecyclerView view types, so a holder created in one mode is never
     * rebound with the other mode's layout.
     */
    public static int TYPE_LIST = 1;
    public static int TYPE_GRID = 2;

    // ✅ 默认列表形式
    public int viewType = TYPE_LIST;

    /**
     * Gap in dp taken off the screen width before it is halved for the grid image height.
     */
    private int gridSpacing=12;

    public CustomShopTypeGoodsAdapter(Context context, List<MyShopItemEntity> list) {
        // This layout is the list-mode layout; it is only inflated through
        // super.onCreateViewHolder.
        super(context, R.layout.item_custom_shop_goods_1, list);
    }

    /**
     * notifyDataSetChanged makes every visible row be recreated, because its view type changes
     * with the flag.
     */
    public void switchViewType(boolean isGrid) {
        if (isGrid) {
            // 切换为宫格布局
            this.viewType = TYPE_GRID;
        } else {
            // 切换为列表布局
            this.viewType = TYPE_LIST;
        }
        // ✅ 刷新列表
        notifyDataSetChanged();
    }

    /**
     * The same value comes back for every position, so all items switch mode together.
     */
    @Override
    public int getItemViewType(int position) {
        // ✅ 设置 RecyclerView.Adapter 的 getItemViewType() 方法
        return this.viewType;
    }

    @Override
    public void convert(ViewHolder holder, final MyShopItemEntity goods) {
        // 商品主图
        ImageLoader.loadImage(context, (ImageView) holder.getView(R.id.iv_commodity_photo), goods.getImage(), R.drawable.ic_pic_default);
        // 商品标题
        holder.setText(R.id.tv_commodity_name, StringUtils.nullToEmpty(goods.getGoods_name()));
        // 券后价
        holder.setText(R.id.tv_commodity_real_price, StringUtils.nullToEmpty(goods.getPrice()));
        // 原价
        TextView tv_commodity_original_price = (TextView) holder.getView(R.id.tv_commodity_original_price);
        tv_commodity_original_price.setText(String2SpannableStringUtil.toSpannable(goods.getOriginal_price()));

        // Crosses out the original price so it reads as the amount before the discount.
        tv_commodity_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 销量
        holder.setText(R.id.tv_commodity_sales, "已售" + StringUtils.nullToEmpty(goods.getSales()));
        // 分享赚佣金
        TextView tv_commodity_brokerage = (TextView) holder.getView(R.id.tv_commodity_brokerage);
        // A missing or unparsable commission falls back to 0 and hides the label. For example,
        // "0.00" hides it and "1.5" shows "分享赚￥1.5". GONE must be set explicitly because recycled
        // holders may still show an older item's label.
        if(StringUtils.parseFloat(goods.getCommission(),0.0f)>0){
            tv_commodity_brokerage.setText("分享赚￥"+goods.getCommission());
            tv_commodity_brokerage.setVisibility(View.VISIBLE);
        }else{
            tv_commodity_brokerage.setVisibility(View.GONE);
        }

        // 商品点击事件
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.openGoodsDetail(context, goods.getGoods_id(), goods);//跳转商品详情
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ✅ 重写 RecyclerView.Adapter 的 onCreateViewHolder() 方法

        if (viewType == TYPE_GRID) {
            // ✅ 创建条目布局
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_custom_shop_goods, parent, false);
            // 针对宫格布局，需要动态设置 ImageView 的高度
            ImageView iv = itemView.findViewById(R.id.iv_commodity_photo);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            // For example, on a 1080px screen at density 3, 12dp is 36px, giving (1080-36)/2 =
            // 522px. Integer division drops any odd pixel.
            layoutParams.height = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dp2px(context,gridSpacing))/2;// 屏幕宽度减去间距后的一半
            iv.setLayoutParams(layoutParams);
            // ✅ 创建视图持有者。
            return new ViewHolder(context, itemView);
        } else {
            // List mode uses item_custom_shop_goods_1, the layout given to the base adapter in the
            // constructor.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * 设置「列表｜宫格」，对应的 SpanSize
     *
     * @param layoutManager
     */
    public void applySpanSizeLookup(GridLayoutManager layoutManager) {
        // Assumes a span count of 2. The lookup reads viewType each time it is asked, so after
        // switchViewType the next layout pass uses the new span size without attaching the lookup
        // again.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (viewType == TYPE_LIST) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }
}
