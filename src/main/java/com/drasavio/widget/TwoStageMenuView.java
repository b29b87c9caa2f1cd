/*
 * A two-pane picker with a vertical list of groups on the left and a three-column grid of items on
 * the right, kept in step both ways. setData fills both lists and records an index in the right
 * list for each group. Tapping a group scrolls the grid to that index, and scrolling the grid
 * highlights the group of the first visible item. A SortItem's groupPosition must equal its
 * group's position in the left list, because both directions use it that way.
 */
package com.drasavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.widget.directoryListView.bean.SortBean;
import com.commonlib.widget.directoryListView.bean.SortItem;
import com.drasavio.R;
import com.drasavio.widget.twomenu.MenuLeftAdapter;
import com.drasavio.widget.twomenu.MenuRightAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoStageMenuView extends LinearLayout {

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private MenuLeftAdapter leftAdapter;
    private MenuRightAdapter rightAdapter;
    private GridLayoutManager rightLayoutManager;
    /**
     * Stays null until setOnRightItemListener is called, and taps on right items are dropped while
     * it is null.
     */
    private OnRightItemListener rightItemListener;

    public interface OnRightItemListener {
        void onRightItemSelected(SortItem entity, int position);
    }

    public TwoStageMenuView(Context context) {
        super(context);
        initViews();
    }

    public TwoStageMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TwoStageMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Maps a left-list position to an index in the right list. It is declared below the
     * constructors but is still initialized before their bodies call initViews, because Java runs
     * field initializers right after super().
     */
    private Map<Integer, Integer> mPositionMap = new HashMap<>();

    private void initViews() {
        inflate(getContext(), R.layout.layout_two_list, this);

        leftRecyclerView = findViewById(R.id.recycler_view_left);
        rightRecyclerView = findViewById(R.id.recycler_view_right);

        // 设置左侧 RecyclerView
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new MenuLeftAdapter(new ArrayList<>());
        leftRecyclerView.setAdapter(leftAdapter);

        // 设置右侧 RecyclerView，使用 GridLayoutManager 支持标题占满一行
        rightLayoutManager = new GridLayoutManager(getContext(), 3); // 每行3列
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        rightAdapter = new MenuRightAdapter(new ArrayList<>());
        rightRecyclerView.setAdapter(rightAdapter);

        // 设置 Adapter 让标题占满一行
        rightLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items reporting view type 0 take the whole row of 3 spans and all others take 1,
                // so a title never shares a row with items.
                if (rightAdapter.getItemViewType(position) == 0) {
                    return 3; // 标题占满一行
                } else {
                    return 1; // 子项占用1列
                }
            }
        });

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves even when the group has no target in the map.
                leftAdapter.setSelectedPosition(position);
                if (rightLayoutManager != null) {

                    // Tapping a group with no entry in mPositionMap (setData not called, or no
                    // matching item) leaves the right list where it is.
                    Integer target = mPositionMap.get(position);
                    if (target != null) {
                        // An offset of 0 puts the target item at the top of the grid.
                        rightLayoutManager.scrollToPositionWithOffset(target, 0);
                    }
                }
            }
        });

        // 设置右侧 Adapter 选项点击监听
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position passed on is the index in the flat right list, with title rows
                // counted.
                SortItem entity = (SortItem) adapter.getItem(position);
                if (entity != null && rightItemListener != null) {
                    rightItemListener.onRightItemSelected(entity, position);
                }
            }
        });


        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (rightLayoutManager != null) {
                    // 获取当前可见的第一个 item
                    int firstVisibleItemPosition = rightLayoutManager.findFirstVisibleItemPosition();
                    SortItem entity = (SortItem) rightAdapter.getItem(firstVisibleItemPosition);
                    // An item with groupPosition -1 leaves the current highlight unchanged.
                    if (entity != null && entity.groupPosition != -1) {
                        leftAdapter.setSelectedPosition(entity.groupPosition);
                    }
                }
            }
        });

    }


    public void setData(List<SortBean> leftData, List<SortItem> rightData) {
        // Later items overwrite earlier ones, so each group keeps the highest index that carries
        // its number. For example, group positions [0, -1, -1, 1, -1] give {0→0, 1→3}, while [0,
        // 0, 1] give {0→1, 1→2}. The map is never cleared, so keys from an earlier call stay until
        // they are overwritten.
        for (int i = 0; i < rightData.size(); i++) {
            if (rightData.get(i).groupPosition != -1) {
                mPositionMap.put(rightData.get(i).groupPosition, i);
            }
        }
        leftAdapter.setNewData(leftData);
        rightAdapter.setNewData(rightData);
    }

    public void setOnRightItemListener(OnRightItemListener listener) {
        this.rightItemListener = listener;
    }
}
