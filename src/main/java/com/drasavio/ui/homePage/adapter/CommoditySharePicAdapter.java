/*
 * Shows the share page's pictures as a row of cells and keeps the choice in each SharePicInfo. A
 * tap flips that picture's selected flag, rebinds the cell so its check mark and colour follow,
 * and calls the listener; the page can then read getSelectedUrls or getSelectedCount, which both
 * walk the whole list each time.
 */
package com.drasavio.ui.homePage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.image.ImageLoader;
import com.drasavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share page's pictures in a row; a tap picks or drops a picture and tells the listener.
 */
public class CommoditySharePicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A picture and whether it is picked. */
    public static class SharePicInfo {
        private final String url;
        private boolean selected;

        public SharePicInfo(String url, boolean selected) {
            this.url = url;
            this.selected = selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /** Told when the picked pictures changed. */
    public interface OnPicClickLisrener {
        void onPicClick();
    }

    private final Context context;
    /**
     * The caller's list is held as given, so flags set here show in the caller's objects, and
     * getPics returns that same list.
     */
    private final List<SharePicInfo> pics;
    private OnPicClickLisrener listener;

    /** The pictures with their first choice; the page's list of all addresses is not needed here. */
    public CommoditySharePicAdapter(Context context, List<SharePicInfo> pics, List<String> urls) {
        this.context = context;
        this.pics = pics;
    }

    public void setOnPicClickListener(OnPicClickLisrener listener) {
        this.listener = listener;
    }

    public List<SharePicInfo> getPics() {
        return pics;
    }

    /** How many pictures are picked. */
    public int getSelectedCount() {
        // Counted by building the address list, so each call makes a full pass over the pictures.
        return getSelectedUrls().size();
    }

    /** The addresses of the picked pictures. */
    public List<String> getSelectedUrls() {
        // Keeps the list order, so the picked addresses come out in display order.
        List<String> urls = new ArrayList<>();
        for (SharePicInfo pic : pics) {
            if (pic.selected) {
                urls.add(pic.url);
            }
        }
        return urls;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_commodity_share_pic, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final SharePicInfo pic = pics.get(position);
        ImageLoader.loadImage(context, (ImageView) holder.itemView.findViewById(R.id.share_pic), pic.url);
        TextView check = holder.itemView.findViewById(R.id.share_pic_check);
        // A picked cell shows a check mark on text_red, an unpicked one no text on text_gray.
        check.setText(pic.selected ? "✓" : "");
        check.setBackgroundResource(pic.selected ? R.color.text_red : R.color.text_gray);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the pic object captured at bind time, not looked up by
                // position.
                pic.selected = !pic.selected;
                // getAdapterPosition gives the holder's current position, which can differ from
                // the bound position after the list changes.
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    listener.onPicClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }
}
