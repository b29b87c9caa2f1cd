package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Replacement of com.ethanhua.skeleton (not served here): shows rows of a placeholder layout in a
 * RecyclerView in place of its adapter's rows; {@link #hide()} puts the adapter back.
 */
public class RecyclerViewSkeletonScreen {

    private static final int ROW_COUNT = 10;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final RecyclerView.Adapter skeletonAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        skeletonAdapter = new SkeletonAdapter(builder.layoutRes, builder.colorRes);
    }

    private void show() {
        recyclerView.setAdapter(skeletonAdapter);
    }

    /** Hides the placeholder rows and shows the adapter's rows again. */
    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    /** Says what the placeholder shows, then shows it. */
    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private int layoutRes;
        private int colorRes;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.actualAdapter = recyclerView.getAdapter();
        }

        /** The adapter to show again when the placeholder hides. */
        public Builder adapter(RecyclerView.Adapter adapter) {
            actualAdapter = adapter;
            return this;
        }

        /** The colour behind each placeholder row. */
        public Builder color(@ColorRes int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** The layout of one placeholder row. */
        public Builder load(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int colorRes;

        SkeletonAdapter(int layoutRes, int colorRes) {
            this.layoutRes = layoutRes;
            this.colorRes = colorRes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            if (colorRes != 0) {
                // The colour fills the row here; the library uses it for its shimmer, which this
                // stub never runs.
                row.setBackgroundColor(ContextCompat.getColor(parent.getContext(), colorRes));
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Always ten, the library's default; its count() setting is absent.
            return ROW_COUNT;
        }
    }
}
