package com.commonlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** The list cut into pieces of the size (the last may be shorter); none for a null list. */
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> groups = new ArrayList<>();
        if (list == null || size <= 0) {
            return groups;
        }
        for (int i = 0; i < list.size(); i += size) {
            groups.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + size))));
        }
        return groups;
    }
}
