package com.me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Replacement of the iwf photo picker (not served here): starts {@link PhotoPickerActivity}, which
 * lets the user pick pictures with the system's picker (or take one with the camera) and returns
 * their file paths to the caller's onActivityResult under {@link #KEY_SELECTED_PHOTOS}.
 */
public class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static Builder builder() {
        return new Builder();
    }

    /** Says how many pictures may be picked and from where, then starts the picker. */
    public static class Builder {
        private final Intent intent = new Intent();

        /** The most pictures that may be picked. */
        public Builder setPhotoCount(int maxCount) {
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            return this;
        }

        /** Whether the camera is offered beside the gallery. */
        public Builder setShowCamera(boolean showCamera) {
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        /** Whether GIF pictures may be picked. */
        public Builder setShowGif(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
