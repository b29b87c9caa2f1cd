/*
 * Draws each mine-page module into a blank FrameLayout row, picking the view by the module's view
 * type. Every type gets the same kind of holder, so convert empties the frame and builds the
 * module's view from scratch on each bind. HomeModuleViews builds the pictures, menu and banner
 * views. A row whose type matches no case, or a banner with no entries, becomes a 60 dp spacer.
 */
package com.drasavio.ui.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.MinePageConfigEntityNew;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.util.StringUtils;
import com.drasavio.ui.customPage.ModuleTypeEnum;
import com.drasavio.ui.newHomePage.HomeModuleViews;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine page's modules: pictures (pic), an icon menu (tools), a banner (free_focus) and the
 * bottom spacer; a tap on an entry opens its route.
 */
public class HomeMineListAdapter extends BaseQuickAdapter<MinePageConfigEntityNew.IndexBean, BaseViewHolder> {

    public HomeMineListAdapter(List<MinePageConfigEntityNew.IndexBean> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Each module's own view type number is used, so rows of different types are recycled
        // separately.
        return mData.get(position).getView_type();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        FrameLayout holder = new FrameLayout(parent.getContext());
        holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinePageConfigEntityNew.IndexBean item) {
        FrameLayout frame = (FrameLayout) helper.itemView;
        // A recycled frame still holds the view of the module it showed before, so it is cleared
        // first.
        frame.removeAllViews();
        // A null entry list becomes an empty one, so the builders and the banner check below never
        // see null.
        List<RouteInfoBean> entries = item.getExtend_data() == null ? new ArrayList<>() : item.getExtend_data();
        int type = item.getView_type();
        View view;
        if (type == ModuleTypeEnum.PIC.getType()) {
            // extend_type is a string, turned into an int with 0 as the fallback.
            view = HomeModuleViews.pictures(mContext, entries, StringUtils.toInt(item.getExtend_type(), 0));
        } else if (type == ModuleTypeEnum.TOOLS.getType()) {
            // The icon menu is laid out in four columns.
            view = HomeModuleViews.menu(mContext, item.getModule_extends(), entries, 4, false);
        } else if (type == ModuleTypeEnum.FREE_FOCUS.getType() && !entries.isEmpty()) {
            view = HomeModuleViews.banner(mContext, entries);
        } else {
            view = new View(mContext);
            // The spacer's width of 0 is ignored, because the frame adds it at full width; only
            // its 60 dp height is used.
            view.setLayoutParams(new ViewGroup.LayoutParams(0, HomeModuleViews.dp(mContext, 60)));
        }
        // The height comes from the view's own layout params when it has them (60 dp for the
        // spacer), and is wrap_content otherwise.
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                view.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().height));
    }
}
