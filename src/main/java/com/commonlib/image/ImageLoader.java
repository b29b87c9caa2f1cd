package com.commonlib.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views (Glide).
 */
public class ImageLoader {

    public static void a(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
