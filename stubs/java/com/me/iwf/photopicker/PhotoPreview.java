package com.me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Replacement of the iwf photo picker (not served here): starts {@link PhotoPagerActivity}, which
 * shows pictures one page each and may let the user delete some; the pictures left go back to the
 * caller's onActivityResult.
 */
public class PhotoPreview {

    public static final int REQUEST_CODE = 666;
    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_SHOW_DELETE = "show_delete";

    public static Builder builder() {
        return new Builder();
    }

    /** Says which pictures to show and how, then starts the preview. */
    public static class Builder {
        private final Intent intent = new Intent();

        /** The paths or addresses of the pictures. */
        public Builder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        /** Whether the user may delete pictures. */
        public Builder setShowDeleteButton(boolean showDeleteButton) {
            intent.putExtra(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        /** The index of the picture shown first. */
        public Builder setCurrentItem(int currentItem) {
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPagerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }

        /** Starts the preview with {@link #REQUEST_CODE}. */
        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }
    }
}
