package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Replacement of com.zhy.view.flowlayout (not served here): a {@link FlowLayout} of the tags a
 * {@link TagAdapter} makes. A click tells the adapter, then selects that tag (unselecting the one
 * selected before, as the app's pages each pick one tag) or unselects it when it was selected.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position, v);
                }
            });
            addView(tag);
        }
        applySelection(adapter.getPreCheckedList());
    }

    private void onTagClick(int position, View view) {
        adapter.a(position, view);
        if (selected.remove(position)) {
            adapter.unSelected(position, view);
        } else {
            // Selection here is always single choice. The library's TagFlowLayout allows as many
            // selections as its max_select attribute, which is unlimited by default.
            for (Integer old : new ArrayList<>(selected)) {
                selected.remove(old);
                adapter.unSelected(old, getChildAt(old));
            }
            selected.add(position);
            adapter.onSelected(position, view);
        }
    }

    /** Makes exactly these positions the selected ones. */
    void applySelection(Set<Integer> positions) {
        for (Integer old : new ArrayList<>(selected)) {
            if (!positions.contains(old)) {
                selected.remove(old);
                adapter.unSelected(old, getChildAt(old));
            }
        }
        for (Integer position : positions) {
            if (position >= 0 && position < getChildCount() && selected.add(position)) {
                adapter.onSelected(position, getChildAt(position));
            }
        }
    }

    /** The positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }
}
