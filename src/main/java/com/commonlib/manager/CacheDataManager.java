package com.commonlib.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cached files (its internal and external cache folders, the picture cache among them):
 * their total size as text, and clearing them.
 */
public class CacheDataManager {

    /** The size of the cache, e.g. "0.00B", "12.50KB", "3.20MB". */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir() may be null when external storage is missing. size() counts null
        // as 0.
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 up to GB at most, and larger sizes stay in GB. E.g. 1572864 bytes gives
        // "1.50MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal mark.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes everything in the cache folders (the folders themselves stay). */
    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private static void clear(File dir) {
        // A null folder, or one that cannot be listed, leaves nothing to clear.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Empties a subfolder first, since File.delete() does not remove a non-empty
            // directory. Failed deletes are silent.
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }
}
