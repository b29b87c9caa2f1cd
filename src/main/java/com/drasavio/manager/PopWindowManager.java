/*
 * Builds the sort and category drop-down menus in code and shows them under an anchor view. A
 * white vertical `LinearLayout` from `menu()` is wrapped by `popup()` in a focusable, full-width
 * `PopupWindow`, and `item()` supplies `TextView` rows. Each row is coloured to show the current
 * choice. Tapping a row dismisses the popup and then reports the choice. Every way of closing the
 * popup reaches the listener's `onDismiss`, and because `PopupWindow.dismiss()` calls its dismiss
 * listener, `onDismiss` is heard before `onItemClick`.
 */
package com.drasavio.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonlib.util.CommonUtils;
import com.drasavio.R;
import com.drasavio.entity.classify.CommodityClassifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down menus under the goods lists' filter bars: the sort menu and the category menu.
 * Each is shown below its anchor, marks the current choice, closes on a tap and hands the choice on.
 */
public class PopWindowManager {

    /**
     * Every view, colour lookup and dp conversion uses this context.
     */
    private final Context context;

    /** Told the sort picked: 1 default order, 2 recommended; and when the menu closed. */
    public interface FilterPopWindowOnClickListener {
        void onItemClick(int index);

        void onDismiss();
    }

    /** Told the category picked (its position and entry); and when the menu closed. */
    public interface ClassicPopWindowOnClickListener {
        void onItemClick(int position, CommodityClassifyEntity.BigCommodityInfo model);

        void onDismiss();
    }

    private PopWindowManager(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new manager, so no state is shared between menus.
     */
    public static PopWindowManager getInstance(Context context) {
        return new PopWindowManager(context);
    }

    /** The sort menu ("默认排序" 1, "综合推荐" 2) with the selected index marked. */
    public PopupWindow showFilterPopWindow(View anchor, int selected, final FilterPopWindowOnClickListener listener) {
        String[] labels = {"默认排序", "综合推荐"};
        LinearLayout menu = menu();
        final PopupWindow popup = popup(menu, listener::onDismiss);
        for (int i = 0; i < labels.length; i++) {
            // The reported codes start at 1, so `selected` is compared with `i + 1`. For example,
            // `selected` 2 marks the second label.
            final int index = i + 1;
            TextView row = item(labels[i], index == selected);
            row.setOnClickListener(v -> {
                // The popup is dismissed before the choice is handed on, so the caller's
                // `onDismiss` has already run when `onItemClick` arrives.
                popup.dismiss();
                listener.onItemClick(index);
            });
            menu.addView(row);
        }
        popup.showAsDropDown(anchor);
        return popup;
    }

    /** The category menu, four to a row, with the category at position marked. */
    public PopupWindow showClassicPopWindow(View anchor, final List<CommodityClassifyEntity.BigCommodityInfo> categories, int position,
                                            final ClassicPopWindowOnClickListener listener) {
        LinearLayout menu = menu();
        final PopupWindow popup = popup(menu, listener::onDismiss);
        // `row` stays null for an empty list, and that skips the padding loop below.
        LinearLayout row = null;
        List<TextView> items = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // A new row starts at every fourth item: items 0 to 3 fill the first row and items 4
            // to 7 the second.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                menu.addView(row);
            }
            final int index = i;
            TextView item = item(categories.get(i).getTitle(), i == position);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                popup.dismiss();
                listener.onItemClick(index, categories.get(index));
            });
            // Width 0 with weight 1 gives each cell a quarter of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            items.add(item);
        }
        // This pads the last row with blank weighted cells. With six categories, `i` runs over 6
        // and 7 and adds two blanks, so the two real cells keep a quarter width each.
        for (int i = items.size(); row != null && i % 4 != 0; i++) {
            row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        }
        popup.showAsDropDown(anchor);
        return popup;
    }

    private LinearLayout menu() {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        return menu;
    }

    private PopupWindow popup(View content, final Runnable onDismiss) {
        // The final `true` makes the popup focusable, and the size spans the screen width under
        // the anchor.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // Taps on a row, taps outside and the back key all end here and reach the listener.
        popup.setOnDismissListener(onDismiss::run);
        return popup;
    }

    private TextView item(String text, boolean selected) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextSize(14);
        item.setSelected(selected);
        // The selected row is told apart by `colorPrimary` text; the others use `text_black`.
        item.setTextColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.text_black));
        // The padding is 12 dp on all four sides, converted to pixels for this device.
        int padding = CommonUtils.dp2px(context, 12);
        item.setPadding(padding, padding, padding, padding);
        return item;
    }
}
