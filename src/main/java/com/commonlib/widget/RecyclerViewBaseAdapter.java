package com.commonlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list and one row layout; subclasses fill each row in {@link #convert}.
 */
public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public final Context context;
    protected final int layoutId;
    protected List<T> dataList;

    public RecyclerViewBaseAdapter(Context context, int layoutId, List<T> dataList) {
        this.context = context;
        this.layoutId = layoutId;
        // A given list is kept, not copied. setDataList and addData change the caller's list too.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    /** Shows the list in place of the rows shown. */
    public void setDataList(List<T> list) {
        // When the same list is passed in, clearing it first would empty it, so it is only
        // redrawn.
        if (list != dataList) {
            dataList.clear();
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Adds the list below the rows shown. */
    public void addData(List<T> list) {
        // The whole list is redrawn, not only the added rows.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /** Fills one row from its item. */
    public abstract void convert(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
