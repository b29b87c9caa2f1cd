package com.commonlib.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cached on the device between starts, each under a key (JSON in SharedPreferences).
 */
public class DataCacheUtils {

    /**
     * One Gson for all calls. Gson can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private static android.content.SharedPreferences preferences(Context context) {
        // Every cached list lives in this one preferences file, so keys from different callers
        // must not clash.
        return context.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    /** The list cached under the key, or null when none is. */
    public static <T> ArrayList<T> readCache(Context context, Class<T> cls, String key) {
        String json = preferences(context).getString(key, null);
        if (json == null) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        // The stored text must be a JSON array. Elements are read one by one with cls because
        // erasure leaves no element type for reading the whole list at once.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, cls));
        }
        return list;
    }

    /** Caches the list under the key, in place of what was there. */
    public static <T> void saveCache(Context context, List<T> list, String key) {
        // apply writes to disk later but updates memory at once, so a read right after sees the
        // new list.
        preferences(context).edit().putString(key, GSON.toJson(list)).apply();
    }

    /** The list cached for its element class (under the class's name), or null. */
    public static <T> ArrayList<T> readCache(Context context, Class<T> cls) {
        // The key is the class's full name, e.g. "com.example.Item".
        return readCache(context, cls, cls.getName());
    }

    public static <T> ArrayList<T> readList(Context context, Class<T> cls) {
        return readCache(context, cls);
    }

    public static <T> ArrayList<T> readCachedList(Context context, Class<T> cls) {
        return readCache(context, cls);
    }

    public static <T> ArrayList<T> getDataList(Context context, Class<T> cls) {
        return readCache(context, cls);
    }

    /** Caches the list for its element class, where {@link #readCache} finds it (an empty list names none). */
    public static <T> void saveCache(Context context, List<T> list) {
        if (list != null && !list.isEmpty()) {
            // The key comes from the first element's runtime class, so a list whose first element
            // is a subclass is found only by that subclass. An empty or null list writes nothing
            // and leaves the old cache in place.
            saveCache(context, list, list.get(0).getClass().getName());
        }
    }

    public static <T> void writeCache(Context context, List<T> list) {
        saveCache(context, list);
    }

    public static <T> void saveList(Context context, List<T> list) {
        saveCache(context, list);
    }

    public static <T> void saveDataList(Context context, List<T> list) {
        saveCache(context, list);
    }
}
