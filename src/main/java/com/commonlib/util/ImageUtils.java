/*
 * Makes an upload copy of a picture. It reads the size without decoding pixels, decodes
 * downsampled by a power of two, and scales exactly to at most 1280 px on the longer side. It then
 * turns the picture upright from its EXIF orientation and writes it as a JPEG at quality 85 into
 * the cache directory. When the file cannot be read as a picture or the copy cannot be written,
 * the input path is returned unchanged.
 */
package com.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picture the user picked or took for upload: a JPEG copy in the app's cache, at most
 * 1280 px on its longer side.
 */
public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    /** The path of the prepared copy, or the path given when the file is no picture. */
    public static String getImagePath(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still leave the longer side at
        // 1280 or more, so the decoded picture stays at least 1280 px before the exact scale-down.
        // For example, 4000 px: 4000/2=2000 ≥ 1280 gives 2, then 4000/4=1000 < 1280 stops,
        // decoding about 2000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Exact factor down to the cap, e.g. 2000 px gives 0.64 and so 1280 px. It is capped at 1
        // so smaller pictures are not enlarged.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // Rotation runs after scaling, so it works on the smaller bitmap. The orientation tag is
        // read from the original file at path.
        bitmap = orient(path, bitmap);
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    private static Bitmap orient(String path, Bitmap bitmap) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180f);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1f, -1f);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90f);
                matrix.postScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90f);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90f);
                matrix.postScale(-1f, 1f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90f);
                break;
            default:
                return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String processImage(Context context, String path) {
        return getImagePath(context, path);
    }
}
