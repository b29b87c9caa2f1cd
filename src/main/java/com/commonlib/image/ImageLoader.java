/*
 * Wraps Glide so every load goes through start. start adds the placeholder and error drawables
 * only when their ids are non-zero, binds the request to the application context, decodes to a
 * Bitmap and applies one set of options: none, a fixed size, a circle crop or rounded corners. The
 * public overloads only choose which options and ids to pass. loadWithListener and loadWithSize
 * also attach bitmapListener, which passes the outcome to an ImageLoadListener. loadImageRes skips
 * Glide and sets a drawable id straight into the view.
 */
package com.commonlib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Loads pictures into image views (Glide). Placeholder and error ids of 0 mean none.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // A placeholder of 0 means neither a placeholder nor an error drawable.
        loadWithPlaceholder(context, imageView, url, 0);
    }

    public static void loadWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        // The placeholder id is also used as the error drawable, so a failed load keeps showing
        // the same picture.
        start(context, url, placeholder, placeholder, RequestOptions.noTransformation()).into(imageView);
    }

    public static void loadWithListener(Context context, ImageView imageView, String url, int placeholder, int error, ImageLoadListener listener) {
        // a view that is in no layout (made just to read the picture) gets it at its own size
        RequestOptions size = imageView.getLayoutParams() == null ? RequestOptions.overrideOf(Target.SIZE_ORIGINAL) : RequestOptions.noTransformation();
        // The listener hears the outcome, and Glide still puts the bitmap into the view.
        start(context, url, placeholder, error, size).listener(bitmapListener(imageView, url, listener)).into(imageView);
    }

    public static void loadWithSize(Context context, ImageView imageView, String url, int placeholder, int error, int width, int height, ImageLoadListener listener) {
        // Decodes at exactly width by height pixels instead of the view's measured size.
        start(context, url, placeholder, error, RequestOptions.overrideOf(width, height)).listener(bitmapListener(imageView, url, listener)).into(imageView);
    }

    /** A round picture, such as an avatar. */
    public static void loadCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        start(context, url, placeholder, placeholder, RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url);
    }

    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        loadWithPlaceholder(context, imageView, url, placeholder);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        loadWithPlaceholder(context, imageView, url, placeholder);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        start(context, url, placeholder, error, RequestOptions.noTransformation()).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error, ImageLoadListener listener) {
        loadWithListener(context, imageView, url, placeholder, error, listener);
    }

    /** Rounded corners of the radius in dp. */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radiusDp, int placeholder) {
        // Converts dp to pixels, at least 1 because Glide's RoundedCorners rejects a radius of 0.
        // For example, 8dp at density 2.75 gives 22px, and 0dp gives 1.
        int radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
        start(context, url, placeholder, placeholder, RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    public static void loadImageRes(Context context, ImageView imageView, int resId) {
        // Sets the drawable directly, with no placeholder, transformation or listener.
        imageView.setImageResource(resId);
    }

    private static RequestBuilder<Bitmap> start(Context context, String url, int placeholder, int error, RequestOptions options) {
        RequestOptions all = options;
        // Each drawable is added only when its id is non-zero, since 0 names no resource.
        if (placeholder != 0) {
            all = all.placeholder(placeholder);
        }
        if (error != 0) {
            all = all.error(error);
        }
        // The application context ties the request to the application's lifecycle rather than one
        // page's; asBitmap makes the listener receive a Bitmap.
        return Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(all);
    }

    private static RequestListener<Bitmap> bitmapListener(final ImageView imageView, final String url, final ImageLoadListener listener) {
        return new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    // Without an exception the url is passed as the message.
                    listener.onFailed(imageView, e == null ? url : e.getMessage());
                }
                // Returning false lets Glide go on and show the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onSuccess(imageView, url, resource);
                }
                // Returning false lets Glide still set the bitmap into the view after the listener
                // ran.
                return false;
            }
        };
    }

    /** Told when a picture has loaded or failed; callers override one of each pair of names. */
    public static class ImageLoadListener {
        /**
         * onSuccess and onFailed forward to the onLoad names, so a subclass may override either
         * name of each pair. Overriding onSuccess without calling super skips onLoadSuccess.
         */
        public void onSuccess(ImageView imageView, String url, Bitmap bitmap) {
            onLoadSuccess(imageView, url, bitmap);
        }

        public void onLoadSuccess(ImageView imageView, String url, Bitmap bitmap) {
        }

        public void onFailed(ImageView imageView, String message) {
            onLoadFailed(imageView, message);
        }

        public void onLoadFailed(ImageView imageView, String message) {
        }
    }
}
