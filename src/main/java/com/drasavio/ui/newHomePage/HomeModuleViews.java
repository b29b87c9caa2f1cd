/*
 * Static builders that turn a module's entries into ready views in code, with sizes converted from
 * dp through dp(). A tap on an entry view opens that entry's route through PageManager, while a
 * tap on a video cell opens the video list instead. When a view sets its own layout params, the
 * type page's addModule keeps that height and fills the width. Titles, links and video captions
 * all come from title(), so they share one text size, colour and padding. No builder keeps state,
 * and each call makes fresh views.
 */
package com.drasavio.ui.newHomePage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonlib.entity.common.ImageEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.widget.ShipImageViewPager;
import com.drasavio.R;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.douyin.VideoListActivity;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.drasavio.widget.menuGroupView.MenuGroupHorizontalView;
import com.drasavio.widget.menuGroupView.MenuGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of the config's page modules that carry their own entries (banners, pictures, icon menus),
 * shared by the home type pages and the custom pages. A tap on an entry opens its route.
 */
public final class HomeModuleViews {

    private HomeModuleViews() {
    }

    public static int dp(Context context, float dp) {
        // The cast truncates toward zero: 150dp at density 2.75 is 412.5 and becomes 412 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** A banner of the entries' pictures ("focus", "free_focus"). */
    public static View banner(Context context, final List<RouteInfoBean> entries) {
        ShipImageViewPager banner = new ShipImageViewPager(context);
        List<ImageEntity> images = new ArrayList<>();
        for (RouteInfoBean entry : entries) {
            images.add(new ImageEntity(entry.getImage_full()));
        }
        // The tap index picks the entry from the same list the images were built from, so
        // positions line up one to one.
        banner.setImageResources(8, images, (position, imageView) -> PageManager.openRoute(imageView.getContext(), entries.get(position)));
        // The fixed 150dp height is what addModule reads back as the module's height.
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 150)));
        return banner;
    }

    /** The entries' pictures, perRow to a row ("pic"). */
    public static View pictures(Context context, List<RouteInfoBean> entries, int perRow) {
        // A perRow below 1 falls back to the entry count capped at 4 and raised to at least 1. So
        // 3 entries give 3 per row, 7 give 4, and none give 1, which keeps the modulo below from
        // dividing by zero.
        perRow = perRow < 1 ? Math.max(1, Math.min(entries.size(), 4)) : perRow;
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < entries.size(); i++) {
            // A new row starts at each multiple of perRow, and because i starts at 0 the first row
            // exists before any picture is added to it.
            if (i % perRow == 0) {
                row = new LinearLayout(context);
                rows.addView(row);
            }
            final RouteInfoBean entry = entries.get(i);
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(context, picture, entry.getImage_full(), R.drawable.ic_pic_default);
            picture.setOnClickListener(v -> PageManager.openRoute(v.getContext(), entry));
            // Zero width with weight 1 shares a row evenly among the pictures in it, so a short
            // last row stretches: 5 entries at 4 per row leave one full-width picture. The height
            // is 240/perRow + 40 dp, so 2 per row gives 160dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(context, 240f / perRow + 40), 1);
            params.setMargins(dp(context, 2), dp(context, 2), dp(context, 2), dp(context, 2));
            row.addView(picture, params);
        }
        return rows;
    }

    /** The entries as icons over their names under the title: a grid of span columns, or one sliding row. */
    public static View menu(Context context, String title, final List<RouteInfoBean> entries, int span, boolean slide) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        // Titles that are empty or start with "{" are not shown.
        if (!TextUtils.isEmpty(title) && !title.startsWith("{")) {
            layout.addView(title(context, title));
        }
        List<MenuGroupBean> beans = new ArrayList<>();
        for (RouteInfoBean entry : entries) {
            // Each bean carries the name and image both as grid fields and as slide fields, so the
            // same beans serve either kind of menu.
            MenuGroupBean bean = new MenuGroupBean(entry.getName(), entry.getImage_full());
            bean.setSlideName(entry.getName());
            bean.setSlideImage(entry.getImage_full());
            beans.add(bean);
        }
        // Both kinds of menu share this listener. The position indexes entries because the beans
        // were added in the same order.
        MenuGroupView.MenuGroupViewListener open = (position, bean) -> PageManager.openRoute(layout.getContext(), entries.get(position));
        if (slide) {
            MenuGroupHorizontalView menu = new MenuGroupHorizontalView(context);
            menu.setMenuData(beans, false, 1, 0, 0, open);
            layout.addView(menu);
        } else {
            MenuGroupView menu = new MenuGroupView(context);
            menu.setMenuData(beans, open, span);
            layout.addView(menu);
        }
        return layout;
    }

    /** The goods videos (category 0, page 1) in a row; a tap saves them and opens the short videos page at the tapped one. */
    public static View videos(Context context, List<DouQuanBean.ListBean> videos) {
        LinearLayout row = new LinearLayout(context);
        // A null list gives an empty row.
        for (int i = 0; videos != null && i < videos.size(); i++) {
            final DouQuanBean.ListBean video = videos.get(i);
            // Copied into a final per iteration so each cell's click keeps its own index.
            final int position = i;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView picture = new ImageView(context);
            ImageLoader.loadImage(context, picture, video.getItempic_url(), R.drawable.ic_pic_default);
            cell.addView(picture, new LinearLayout.LayoutParams(dp(context, 100), dp(context, 130)));
            TextView title = title(context, video.getItemshorttitle());
            title.setMaxLines(1);
            cell.addView(title, new LinearLayout.LayoutParams(dp(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(v -> {
                // The whole list, not just the tapped video, is cached before the activity starts,
                // and the tapped index goes along as INTENT_POS.
                DataCacheUtils.saveList(v.getContext(), videos);
                v.getContext().startActivity(new Intent(v.getContext(), VideoListActivity.class)
                        .putExtra("INTENT_CAT_ID", 0).putExtra("INTENT_POS", position).putExtra("INTENT_PAGE", 1));
            });
            row.addView(cell);
        }
        return row;
    }

    /** A line that opens the address in the web page ("custom_link"). */
    public static TextView link(Context context, final String link) {
        TextView line = title(context, link);
        // The line's visible text is the address itself, and the same string is what gets opened.
        line.setOnClickListener(v -> PageManager.openWebPage(v.getContext(), link, ""));
        return line;
    }

    /** A module's title line. */
    public static TextView title(Context context, String text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(15);
        title.setTextColor(context.getResources().getColor(R.color.text_black));
        title.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 4));
        return title;
    }
}
