package com.drasavio.widget.menuGroupView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A menu that scrolls sideways: entries (their "slide" fields) in a few rows, five columns to the
 * screen's width, filled column by column (the page orders its entries for that). The second line of
 * each entry shows when asked; the icon size and the margins above and below follow the page's config.
 */
public class MenuGroupHorizontalView extends HorizontalScrollView {

    private final LinearLayout columns;

    public MenuGroupHorizontalView(Context context) {
        this(context, null);
    }

    public MenuGroupHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        columns = new LinearLayout(context);
        addView(columns);
    }

    /**
     * Shows the entries in rows; marginType 1 leaves a margin above, 2 below, 3 both, 0 none; sizeType 1
     * shows small icons, any other value large ones. A tap tells the listener, or with none opens the
     * entry's route.
     */
    public void setMenuData(List<MenuGroupBean> list, boolean showSubName, int rows, int marginType, int sizeType,
                            MenuGroupView.MenuGroupViewListener listener) {
        int margin = MenuGroupView.dp(getContext(), 10);
        // marginType 1 gives a top margin, 2 a bottom one, 3 both, and anything else none.
        setPadding(0, marginType == 1 || marginType == 3 ? margin : 0, 0, marginType == 2 || marginType == 3 ? margin : 0);
        int iconDp = sizeType == 1 ? 32 : 44;
        // A fifth of the screen width, so 1080 gives 216. Five columns fill the screen, and more
        // scroll.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / 5;
        // At least 1, so i % rows never divides by zero.
        rows = Math.max(1, rows);
        // Clears the columns of an earlier call.
        columns.removeAllViews();
        LinearLayout column = null;
        for (int i = 0; i < list.size(); i++) {
            // Filled column by column. With 2 rows, entries 0 and 1 share the first column and 2
            // and 3 the second.
            if (i % rows == 0) {
                column = new LinearLayout(getContext());
                column.setOrientation(LinearLayout.VERTICAL);
                columns.addView(column, new LinearLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT));
            }
            MenuGroupBean bean = list.get(i);
            // slideName is shown, or slideTitle when slideName is empty.
            LinearLayout cell = MenuGroupView.cell(getContext(), list, i, listener, iconDp, true, bean.slideName, bean.slideTitle);
            // The third child is the second line, which is added only when slideSubName is not
            // empty. Removing it hides that line.
            if (!showSubName && cell.getChildCount() > 2) {
                cell.removeViewAt(2);
            }
            // Half the margin above and below each cell.
            cell.setPadding(0, margin / 2, 0, margin / 2);
            column.addView(cell);
        }
    }
}
