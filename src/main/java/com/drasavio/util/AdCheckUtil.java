package com.drasavio.util;

import android.content.Context;

import com.drasavio.entity.SplashADEntity;

/**
 * The picture to show for a splash ad.
 */
public class AdCheckUtil {

    /** The ad's picture URL; empty when it has none, so the placeholder shows. */
    public static String getAdImageUrl(Context context, SplashADEntity ad) {
        // Null becomes "", so callers never get null; any other value passes as it is.
        return ad.getNative_image() == null ? "" : ad.getNative_image();
    }
}
