package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng share SDK (not rebuilt): a picture to share, from a local file.
 */
public class UMImage {
    private final File file;

    public UMImage(Context context, File file) {
        this.file = file;
    }
}
