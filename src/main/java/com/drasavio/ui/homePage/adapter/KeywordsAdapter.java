/*
 * Lists suggested keywords as plain TextView rows built in code, with 12dp padding, black text and
 * full width, one per entry in the given list. Each bind sets a click listener that passes the
 * row's keyword to the listener given at construction.
 */
package com.drasavio.ui.homePage.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavio.R;

import java.util.List;

/**
 * The keywords suggested under the search box, one row each; a tap hands the row's keyword on.
 */
public class KeywordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told the keyword of the tapped row ("" for a padding row). */
    public interface SearchPopOnclickListener {
        void onItemClick(String keywords);
    }

    private final Context context;
    private final List<String> keywords;
    /**
     * The listener is called without a null check, so a tap on a row needs a non-null listener.
     */
    private final SearchPopOnclickListener listener;

    public KeywordsAdapter(Context context, List<String> keywords, SearchPopOnclickListener listener) {
        this.context = context;
        this.keywords = keywords;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 12 dip is converted to pixels with the screen density, e.g. 24 px at a density of 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The keyword is captured per bind, so a recycled row reports the keyword it was last
        // bound to.
        final String keyword = keywords.get(position);
        ((TextView) holder.itemView).setText(keyword);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(keyword));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }
}
