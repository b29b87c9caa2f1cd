/*
 * Shows two RecyclerViews side by side, one part to three parts in width, that share the groups
 * and items lists and the selected group index. The right list is a flat mix of header rows
 * (itemType 0, full width) and cell rows (one of three spans), each carrying its group's index. A
 * tap on the left scrolls the right list to the header carrying the tapped index. The right list's
 * scroll listener walks back from its first visible row to the nearest header to update the
 * selection. Both directions rely on each header's groupIndex being a position in groups.
 */
package com.commonlib.widget.directoryListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.R;
import com.commonlib.image.ImageLoader;
import com.commonlib.widget.directoryListView.bean.SortBean;
import com.commonlib.widget.directoryListView.bean.SortItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level category list: the groups down the left, and on the right every group's header followed
 * by its sub-categories three to a row. Tapping a group scrolls the right side to its header; scrolling
 * the right side marks the group on top; tapping a sub-category tells the page.
 */
public class DirectoryListView extends LinearLayout {

    private final RecyclerView leftList;
    private final RecyclerView rightList;
    /**
     * Kept in a field so the scroll listener and the group taps can read and move the right list's
     * position.
     */
    private final GridLayoutManager rightLayoutManager;
    private final List<SortBean> groups = new ArrayList<>();
    private final List<SortItem> items = new ArrayList<>();
    /**
     * Index into groups of the highlighted row on the left; set by setData and changed through
     * selectGroup.
     */
    private int selectedGroup;
    private OnRightItemListener listener;

    public DirectoryListView(Context context) {
        this(context, null);
    }

    public DirectoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftList = new RecyclerView(context);
        leftList.setLayoutManager(new LinearLayoutManager(context));
        leftList.setBackgroundColor(ContextCompat.getColor(context, R.color.background_gray));
        leftList.setAdapter(new GroupAdapter());
        addView(leftList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        rightList = new RecyclerView(context);
        rightLayoutManager = new GridLayoutManager(context, 3);
        rightLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers fill all three spans and cells take one: a header followed by five cells
                // gives a full header row, then a row of three cells and a row of two.
                return items.get(position).itemType == 0 ? 3 : 1;
            }
        });
        rightList.setLayoutManager(rightLayoutManager);
        rightList.setAdapter(new ItemAdapter());
        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This is -1 (RecyclerView.NO_POSITION) when nothing is laid out, and the loop
                // then doesn't run; a first position past the list's end is clamped to its last
                // row.
                int first = rightLayoutManager.findFirstVisibleItemPosition();
                // Walks back to the nearest header at or above the top row. With headers at 0 and
                // 4 and the top row at 6, it stops at 4 and selects that header's group.
                for (int i = Math.min(first, items.size() - 1); i >= 0; i--) {
                    if (items.get(i).itemType == 0) {
                        selectGroup(items.get(i).groupIndex);
                        break;
                    }
                }
            }
        });
        addView(rightList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 3));
    }

    /** The groups, the right-hand rows (see {@link SortItem}) and who hears taps on sub-categories. */
    public void setData(List<SortBean> groups, List<SortItem> items, OnRightItemListener listener) {
        // Each list is copied into this view's own list, so the caller's later changes aren't
        // seen; a null list throws NullPointerException at addAll.
        this.groups.clear();
        this.groups.addAll(groups);
        this.items.clear();
        this.items.addAll(items);
        this.listener = listener;
        selectedGroup = 0;
        leftList.getAdapter().notifyDataSetChanged();
        rightList.getAdapter().notifyDataSetChanged();
    }

    private void selectGroup(int group) {
        // Ignores negative indexes and the group already selected, so scrolling inside one group
        // doesn't rebind the whole left list on every scroll event.
        if (group >= 0 && group != selectedGroup) {
            selectedGroup = group;
            leftList.getAdapter().notifyDataSetChanged();
        }
    }

    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(sp);
        // 12dp in pixels, giving 6dp of padding at the sides and 12dp above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding / 2, padding, padding / 2, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; the row view is
            // the only state it holds.
            return new RecyclerView.ViewHolder(text(parent.getContext(), 14)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            boolean selected = position == selectedGroup;
            view.setText(groups.get(position).name);
            view.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
            view.setTextColor(ContextCompat.getColor(view.getContext(), selected ? R.color.colorPrimary : R.color.text_black));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than at binding, since rows can move
                    // after they are bound; the first header with that group index is then brought
                    // to the top of the right list.
                    int group = holder.getAdapterPosition();
                    selectGroup(group);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).itemType == 0 && items.get(i).groupIndex == group) {
                            rightLayoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // itemType doubles as the view type, so only 0 gets the header layout and every other
            // value gets the cell layout.
            return items.get(position).itemType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == 0) {
                TextView header = text(context, 14);
                header.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                header.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                return new RecyclerView.ViewHolder(header) {
                };
            }
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            // onBindViewHolder reads the cell's children back by index, image at 0 and name at 1,
            // so this order must stay.
            cell.addView(new ImageView(context), new LayoutParams(size, size));
            TextView name = text(context, 12);
            name.setTextColor(ContextCompat.getColor(context, R.color.tab_text));
            cell.addView(name);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            SortItem item = items.get(position);
            // Header rows only get their name and no click listener.
            if (item.itemType == 0) {
                ((TextView) holder.itemView).setText(item.name);
                return;
            }
            LinearLayout cell = (LinearLayout) holder.itemView;
            ImageLoader.loadImage(cell.getContext(), (ImageView) cell.getChildAt(0), item.image, R.drawable.ic_pic_default);
            ((TextView) cell.getChildAt(1)).setText(item.name);
            // A new listener is set on each bind; it reads the position at tap time and skips a
            // row no longer in the adapter (position -1).
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (listener != null && at >= 0) {
                        listener.onItemClick(items.get(at), at);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /** Told when a sub-category is tapped. */
    public interface OnRightItemListener {
        void onItemClick(SortItem item, int position);
    }
}
