package com.commonlib.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

/**
 * Reads JSON that the server sends inside a text field.
 */
public class JsonUtils {

    /** The object the JSON text holds, or null when it holds none. */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls, Feature.SupportNonPublicField);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
