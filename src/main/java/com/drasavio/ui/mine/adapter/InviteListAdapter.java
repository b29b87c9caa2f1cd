/*
 * Supplies one ImageView per poster URL, each sized to the width and height given. Every gallery
 * item is therefore the same size. The list is used as passed in, and its size is the item count.
 */
package com.drasavio.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.image.ImageLoader;
import com.drasavio.R;

import java.util.List;

/**
 * The invite posters of the gallery, each shown whole in an item of the size given.
 */
public class InviteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> pics;
    private final int itemWidth;
    private final int itemHeight;

    public InviteListAdapter(Context context, List<String> pics, int itemWidth, int itemHeight) {
        this.context = context;
        this.pics = pics;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView poster = new ImageView(context);
        // The fixed size makes every item the same width, which is the width GalleryLayoutManager
        // measures from its first child when it pads the list.
        poster.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        // FIT_CENTER scales the whole poster to fit inside the item, keeping its proportions.
        poster.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the poster.
        return new RecyclerView.ViewHolder(poster) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only ImageViews.
        ImageLoader.loadWithPlaceholder(context, (ImageView) holder.itemView, pics.get(position), R.drawable.ic_pic_default);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }
}
