package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement of com.zhy.view.flowlayout (not served here): makes the tag views of a
 * {@link TagFlowLayout} from a list, and is told when a tag is clicked, selected or unselected.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> checkedPositions = new LinkedHashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The view of the tag at a position. */
    public View getView(FlowLayout parent, int position, T t) {
        // This returns null here. In the library this method is abstract, so every subclass must
        // supply it; setAdapter calls setOnClickListener on the view it returns.
        return null;
    }

    /** The tag at a position was clicked. */
    public void a(int position, View view) {
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Selects the tags at these positions, and no other. */
    public void setSelectedList(int... positions) {
        checkedPositions.clear();
        for (int position : positions) {
            checkedPositions.add(position);
        }
        if (layout != null) {
            layout.applySelection(checkedPositions);
        }
    }

    Set<Integer> getPreCheckedList() {
        return checkedPositions;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
