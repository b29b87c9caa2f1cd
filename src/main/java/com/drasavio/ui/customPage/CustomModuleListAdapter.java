/*
 * Rows come from a list owned by the caller and edited in place by setNewData, addItem, addItems
 * and setItem, each sending the matching RecyclerView notification. Each item's own view type
 * decides the holder: the two goods types and the store-home type inflate the goods row layout,
 * and every other type gets an empty FrameLayout that is rebuilt on each bind. Binding first
 * checks the item's class (goods, store goods), and for the rest moduleView builds a view from the
 * class and the view type. setItemSpace must be called before rows are created, since margins are
 * fixed when a holder is made.
 */
package com.drasavio.ui.customPage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseModuleEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.entity.CustomDouQuanEntity;
import com.drasavio.entity.CustomGoodsTopEntity;
import com.drasavio.entity.MyShopItemEntity;
import com.drasavio.entity.ShopItemEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.newHomePage.HomeGoodsAdapter;
import com.drasavio.ui.newHomePage.HomeModuleViews;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a custom page: its config's modules (banners, pictures, icon menus, goods videos, links, web
 * text), margins, and the goods or stores of its list, by each row's view type ({@link ModuleTypeEnum}).
 * Goods in the grid type take half a row. A tap on goods opens their details, on a store its page.
 */
public class CustomModuleListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    /**
     * Used directly, not copied, so setNewData and the add methods also change the list the caller
     * passed in.
     */
    private final List<BaseModuleEntity> items;
    /**
     * Read only in onCreateViewHolder, so changing it later affects only newly created rows; it is
     * 0 until set.
     */
    private int itemSpace;

    public CustomModuleListAdapter(Context context, List<BaseModuleEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * TextUtils.equals is null-safe: a null moduleType matches only a null module type.
     */
    public static boolean isModuleType(String moduleType, ModuleTypeEnum type) {
        return TextUtils.equals(moduleType, type.getModuleType());
    }

    /** The goods rows' view type for the goods list's look: 2 two to a row, others one. */
    public static int getGoodsViewType(int nativeListType) {
        // For example, 2 gives GOODS_GRID, while 0, 1 or any other value gives GOODS.
        return nativeListType == 2 ? ModuleTypeEnum.GOODS_GRID.getType() : ModuleTypeEnum.GOODS.getType();
    }

    /** Grid goods take one of the layout's two columns, every other row both. */
    public void setGridLayoutManager(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The layout manager is expected to have two spans: 1 puts two grid goods side by
                // side, 2 gives the row the full width.
                return getItemViewType(position) == ModuleTypeEnum.GOODS_GRID.getType() ? 1 : 2;
            }
        });
    }

    /** The space around goods rows, in pixels. */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setOnBannerScrollListener(OnBannerScrollListener listener) {
    }

    /** The banners turn while they are on screen: nothing to stop or resume. */
    public void stopTimer() {
    }

    public void resumeBanner() {
    }

    public void setNewData(List<BaseModuleEntity> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addItem(BaseModuleEntity item) {
        items.add(item);
        // The new item is last, so its position is size minus one after the add.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<? extends BaseModuleEntity> list) {
        items.addAll(list);
        // The start is computed after addAll: 10 rows plus 3 new ones gives start 10 and count 3.
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

    public void setItem(int position, BaseModuleEntity item) {
        // notifyItemChanged rebinds the row; if the new item's view type differs, RecyclerView
        // asks for a holder of the new type.
        items.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getView_type();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These three types share the goods row layout; every other type gets a plain frame.
        if (viewType == ModuleTypeEnum.GOODS.getType() || viewType == ModuleTypeEnum.GOODS_GRID.getType()
                || viewType == ModuleTypeEnum.SHOP_HOME.getType()) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_home_goods, parent, false);
            ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).setMargins(itemSpace / 2, itemSpace / 2, itemSpace / 2, itemSpace / 2);
            return new BaseViewHolder(row);
        }
        // Module rows start empty; onBindViewHolder fills the frame with the view moduleView
        // builds.
        FrameLayout holder = new FrameLayout(context);
        holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BaseModuleEntity item = items.get(position);
        int type = item.getView_type();
        // The choice is made by class before view type, and goods classes expect the goods layout
        // that onCreateViewHolder inflates for their types.
        if (item instanceof CommodityInfoBean) {
            final CommodityInfoBean goods = (CommodityInfoBean) item;
            HomeGoodsAdapter.bind(holder, goods);
            holder.itemView.setOnClickListener(v -> PageManager.openCommodityDetails(context, goods.getCommodityId(), goods));
            return;
        }
        if (item instanceof MyShopItemEntity) {
            final MyShopItemEntity goods = (MyShopItemEntity) item;
            ImageLoader.loadImage(context, holder.getView(R.id.goods_pic), goods.getImage(), R.drawable.ic_pic_default);
            holder.setText(R.id.goods_title, StringUtils.nullToEmpty(goods.getGoods_name()))
                    .setText(R.id.goods_price, "¥" + StringUtils.nullToEmpty(goods.getPrice()))
                    .setText(R.id.goods_coupon, "")
                    .setText(R.id.goods_origin_price, "¥" + StringUtils.nullToEmpty(goods.getOriginal_price()));
            holder.itemView.setOnClickListener(v -> PageManager.goShopGoodsDetail(context, goods.getGoods_id(), goods));
            return;
        }
        FrameLayout frame = (FrameLayout) holder.itemView;
        // Cleared on every bind because recycled frames keep the views of the module bound before.
        frame.removeAllViews();
        View view = moduleView(item, type);
        if (view != null) {
            // The frame uses the child's own height when it has layout params, such as the margin
            // view's 10 dp, and wraps content otherwise.
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    view.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().height));
        }
    }

    private View moduleView(BaseModuleEntity item, int type) {
        if (type == ModuleTypeEnum.MARGIN.getType()) {
            View margin = new View(context);
            margin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HomeModuleViews.dp(context, 10)));
            return margin;
        }
        if (item instanceof CustomGoodsTopEntity) {
            ImageView picture = new ImageView(context);
            picture.setAdjustViewBounds(true);
            ImageLoader.loadImage(context, picture, ((CustomGoodsTopEntity) item).getImage(), R.drawable.ic_pic_default);
            return picture;
        }
        if (item instanceof CustomDouQuanEntity) {
            HorizontalScrollView row = new HorizontalScrollView(context);
            row.addView(HomeModuleViews.videos(context, ((CustomDouQuanEntity) item).getList()));
            return row;
        }
        if (item instanceof ShopItemEntity) {
            final ShopItemEntity shop = (ShopItemEntity) item;
            View line = HomeModuleViews.title(context, shop.getName());
            line.setOnClickListener(v -> PageManager.goRoutePage(context, new RouteInfoBean("shop_store", shop.getId(),
                    "{\"native_headershow\":0,\"statusBarAppearance\":1}", null, null)));
            return line;
        }
        // Any other class produces no view and leaves the frame empty.
        if (!(item instanceof AppConfigEntity.Index)) {
            return null;
        }
        AppConfigEntity.Index module = (AppConfigEntity.Index) item;
        // Missing extend data counts as no entries, so the builders below get a list rather than
        // null.
        List<RouteInfoBean> entries = module.getExtend_data() == null ? new ArrayList<>() : module.getExtend_data();
        // 0 is passed to toInt as the default for the extend type.
        int extendType = StringUtils.toInt(module.getExtend_type(), 0);
        if (type == ModuleTypeEnum.FOCUS.getType() || type == ModuleTypeEnum.FREE_FOCUS.getType()) {
            // A banner with no entries gets no view.
            return entries.isEmpty() ? null : HomeModuleViews.banner(context, entries);
        } else if (type == ModuleTypeEnum.PIC.getType()) {
            return HomeModuleViews.pictures(context, entries, extendType);
        } else if (type == ModuleTypeEnum.EYE.getType() || type == ModuleTypeEnum.EYE_SLIDE.getType()) {
            // Extend type 4 or 8 gives a four-column menu, any other value five; for example "8"
            // gives 4 and "" gives 5. The last argument is true only for the sliding menu type.
            return HomeModuleViews.menu(context, module.getModule_extends(), entries, extendType == 4 || extendType == 8 ? 4 : 5,
                    type == ModuleTypeEnum.EYE_SLIDE.getType());
        } else if (type == ModuleTypeEnum.CUSTOM_LINK.getType()) {
            // An empty link setting gives no view.
            return TextUtils.isEmpty(module.getModule_extends()) ? null : HomeModuleViews.link(context, module.getModule_extends());
        } else if (type == ModuleTypeEnum.HTML.getType()) {
            WebView web = new WebView(context);
            // Null module text is loaded as an empty page, with no base URL.
            web.loadDataWithBaseURL(null, StringUtils.nullToEmpty(module.getModule_extends()), "text/html", "utf-8", null);
            return web;
        }
        return null;
    }

    /** Told of the banners' turns. */
    public interface OnBannerScrollListener {
    }
}
