/*
 * Lays menu entries out in rows of span cells, each cell an icon over a one-line name. The static
 * cell builder is also used by the horizontal and paged menus of this package, and it chooses the
 * image and the route from the "slide" fields when slide is set. label and dp are the shared
 * helpers for text and sizes.
 */
package com.drasavio.widget.menuGroupView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.image.ImageLoader;
import com.drasavio.R;
import com.drasavio.manager.PageManager;

import java.util.List;

/**
 * A grid of menu entries, an icon over its name, so many to a row. A tap tells the listener; with no
 * listener it opens the entry's route.
 */
public class MenuGroupView extends LinearLayout {

    public MenuGroupView(Context context) {
        this(context, null);
    }

    public MenuGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the entries, span to a row. */
    public void setMenuData(List<MenuGroupBean> list, MenuGroupViewListener listener, int span) {
        removeAllViews();
        int padding = dp(getContext(), 8);
        // With 7 entries and span 5, rows start at 0 and 5. The second row gets two cells and
        // three empty views, so its cells line up with the full row above.
        for (int start = 0; start < list.size(); start += span) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(0, padding, 0, padding);
            for (int i = start; i < start + span; i++) {
                View cell = i < list.size() ? cell(getContext(), list, i, listener, 40, false, list.get(i).title, list.get(i).name)
                        : new View(getContext());
                // Width 0 with weight 1 splits each row evenly among its span children.
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    /** One entry: the icon of the size in dp over its name (the title, else the name) and, if asked, its second line. */
    static LinearLayout cell(Context context, final List<MenuGroupBean> list, final int position, final MenuGroupViewListener listener,
                             int iconDp, boolean slide, String title, String name) {
        // position indexes the list it is given, and the listener gets that same position; on a
        // paged menu that list is one page's slice.
        final MenuGroupBean bean = list.get(position);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        ImageLoader.loadImage(context, icon, slide ? bean.slideImage : bean.image, R.drawable.ic_pic_default);
        cell.addView(icon, new LayoutParams(dp(context, iconDp), dp(context, iconDp)));
        // The title is shown when it is not empty, else the name; the horizontal menu passes
        // slideName as the title, so there the slide name wins.
        cell.addView(label(context, TextUtils.isEmpty(title) ? name : title, 12, R.color.text_black));
        // A third child is added only for slide cells with a non-empty slideSubName, which is what
        // lets the horizontal menu drop child 2 to hide it.
        if (slide && !TextUtils.isEmpty(bean.slideSubName)) {
            cell.addView(label(context, bean.slideSubName, 10, R.color.text_gray));
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, bean);
                } else if (slide) {
                    // Slide routes put slideTitle where the page name goes, whereas plain routes
                    // use pageName, in the same argument order as MenuGroupBean.getRoute.
                    PageManager.openRoutePage(v.getContext(), new RouteInfoBean(bean.slideType, bean.slidePage, bean.slideExtData, bean.slideTitle, bean.slideExtArray));
                } else {
                    PageManager.openRoutePage(v.getContext(), new RouteInfoBean(bean.type, bean.page, bean.extData, bean.pageName, bean.extArray));
                }
            }
        });
        return cell;
    }

    private static TextView label(Context context, String text, int sp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setMaxLines(1);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        view.setPadding(0, dp(context, 4), 0, 0);
        return view;
    }

    static int dp(Context context, float dp) {
        // The cast truncates: 10 dp at density 2.75 gives 27.5, so 27 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** Told which entry was tapped. */
    public interface MenuGroupViewListener {
        void onItemClick(int position, MenuGroupBean bean);
    }
}
