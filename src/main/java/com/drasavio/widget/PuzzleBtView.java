package com.drasavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.commonlib.image.ImageLoader;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.drasavio.widget.menuGroupView.MenuGroupView;

import java.util.List;

/**
 * The pictures of a picture module laid out as a puzzle: the module's extend type gives the pictures to a
 * row (1 to 4; another value puts them all in one row), a lone column showing wide pictures. A tap tells the
 * listener, or with none opens the picture's route.
 */
public class PuzzleBtView extends LinearLayout {

    public PuzzleBtView(Context context) {
        this(context, null);
    }

    public PuzzleBtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(int type, List<PussleBtInfo> list, MenuGroupView.MenuGroupViewListener listener) {
        // Clears earlier pictures, so each call replaces the puzzle.
        removeAllViews();
        // Type 3 with 7 pictures gives rows of 3, 3 and 1. Type 0 with 5 pictures gives one row of
        // 5. With an empty list, the count falls back to 1 and no row is made.
        int columns = type >= 1 && type <= 4 ? type : Math.max(1, list.size());
        // Cell width in pixels, for example 1080 / 3 = 360.
        int width = getResources().getDisplayMetrics().widthPixels / columns;
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            // Each picture's own index and bean, fixed for its tap.
            int position = i;
            PussleBtInfo info = list.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(getContext(), image, info.getImage(), R.drawable.ic_pic_default);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position, info);
                } else {
                    PageManager.openRoutePage(getContext(), info.getRoute());
                }
            });
            // Zero width with weight 1 shares a row's width among its cells, so a short last row
            // stretches its pictures. Heights stay square, except a lone column, which gets half
            // height (1080 gives 540).
            row.addView(image, new LayoutParams(0, columns == 1 ? width / 2 : width, 1));
        }
    }

    /** One picture and the route it opens: a menu entry whose icon is the picture. */
    public static class PussleBtInfo extends MenuGroupBean {

        /**
         * The picture is kept as the entry's icon, the field getImage returns for loading.
         */
        public void setImageUrl(String imageUrl) {
            setImage(imageUrl);
        }
    }
}
