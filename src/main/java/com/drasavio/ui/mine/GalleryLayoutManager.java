package com.drasavio.ui.mine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a list out as a gallery: the items in a row, the one nearest the middle snapped to it and
 * selected, the first and the last able to reach the middle. A transformer restyles each item by
 * its distance from the middle (0 there, -1 or 1 an item's width away).
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer transformer;
    private OnItemSelectedListener listener;
    /**
     * Position of the item in the middle. It is set by attach, then only when a scroll comes to
     * rest on another item.
     */
    private int selected;
    /**
     * Padding and the first scroll are done once, on the first layout that has children.
     */
    private boolean centred;

    /** Restyles an item by its distance from the middle. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    /** Told the item that settled in the middle. */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /** Lays out the list as a gallery that starts with the item at the position in the middle. */
    public void attach(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        selected = position;
        recyclerView.setLayoutManager(this);
        // Items are drawn over the side padding too, so the neighbours of the middle item stay
        // visible.
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                transform();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                View item = snapHelper.findSnapView(GalleryLayoutManager.this);
                // Reported only at rest and only on a change, so the start position and a scroll
                // that settles back on the same item are never reported.
                if (state == RecyclerView.SCROLL_STATE_IDLE && item != null && getPosition(item) != selected) {
                    selected = getPosition(item);
                    if (listener != null) {
                        listener.onItemSelected(view, item, selected);
                    }
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer transformer) {
        this.transformer = transformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getChildCount() > 0 && !centred) {
            centred = true;
            // room on both sides, so that the first and the last item can stand in the middle
            final int side = (getWidth() - getChildAt(0).getWidth()) / 2;
            // Posted so that the padding and the scroll happen after this layout pass, not inside
            // it. With width 1080 and item 600, side is 240; offset 0 puts the item at 240..840,
            // centred on 540.
            recyclerView.post(() -> {
                recyclerView.setPadding(side, 0, side, 0);
                scrollToPositionWithOffset(selected, 0);
            });
        }
        transform();
    }

    private void transform() {
        float middle = getWidth() / 2f;
        for (int i = 0; transformer != null && i < getChildCount(); i++) {
            View item = getChildAt(i);
            float distance = (item.getLeft() + item.getRight()) / 2f - middle;
            // Distance in item widths, clamped to -1..1: with middle 540, item centre 840 and
            // width 600 it gives 0.5. Math.max(1, ...) keeps an unmeasured item from dividing by
            // zero.
            transformer.transformItem(this, item, Math.max(-1f, Math.min(1f, distance / Math.max(1, item.getWidth()))));
        }
    }
}
