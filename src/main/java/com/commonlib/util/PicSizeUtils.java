package com.commonlib.util;

import android.text.TextUtils;

/**
 * Goods pictures in list size: Taobao's image servers give a smaller copy of a picture when
 * "_310x310.jpg" is added to its address; other addresses stay as they are.
 */
public class PicSizeUtils {

    private static final String SUFFIX = "_310x310.jpg";

    public static String getResizedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        boolean taobao = url.contains("alicdn.com") || url.contains("taobaocdn.com");
        return taobao && !url.endsWith(SUFFIX) ? url + SUFFIX : url;
    }

    public static String resize(String url) {
        return getResizedUrl(url);
    }

    public static String resizePicUrl(String url) {
        return getResizedUrl(url);
    }

    public static String getPicSizeUrl(String url) {
        return getResizedUrl(url);
    }
}
