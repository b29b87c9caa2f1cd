package com.commonlib.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one row of a {@link RecyclerViewBaseAdapter}: finds the row's views by id once.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views found in the row, by id, so each one is looked up only once.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Context context, View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id the row lacks stores null, so it is searched again on every call and the caller
        // gets null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: the caller's V must match the view's class, or the caller's assignment throws
        // ClassCastException.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        // Returns this so calls can be chained.
        return this;
    }

    /** Listens to taps on the whole row. */
    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
