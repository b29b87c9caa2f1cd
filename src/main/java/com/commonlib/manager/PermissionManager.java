package com.commonlib.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions of one screen: a check answers at once when the permissions are granted, else asks the
 * user and answers when {@link #onRequestPermissionsResult} reports that all were granted.
 */
public class PermissionManager {

    private static final int REQUEST_CODE = 1024;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

    private final Context context;
    private PermissionResultListener pending;

    public PermissionManager(Context context) {
        this.context = context;
    }

    /**
     * Returns a new manager on each call. The waiting listener lives on that instance, so the
     * screen must pass the results to the same instance it asked through.
     */
    public static PermissionManager getInstance(Context context) {
        return new PermissionManager(context);
    }

    /** Whether the permissions the app's pages rely on (storage) are granted. */
    public boolean hasPermission() {
        return granted(STORAGE);
    }

    /** Storage, for saving and sharing pictures. */
    public void checkStoragePermission(PermissionResultListener listener) {
        check(STORAGE, listener);
    }

    /** Storage, for picking a photo. */
    public void requestPhotoPermission(PermissionResultListener listener) {
        check(STORAGE, listener);
    }

    public void checkPhotoPermission(PermissionResultListener listener) {
        requestPhotoPermission(listener);
    }

    public void requestPermission(PermissionResultListener listener) {
        checkStoragePermission(listener);
    }

    public void requestPermissions(PermissionResultListener listener) {
        checkStoragePermission(listener);
    }

    public void checkCameraPermission(PermissionResultListener listener) {
        check(CAMERA, listener);
    }

    public void checkRecordAudioPermission(PermissionResultListener listener) {
        check(RECORD_AUDIO, listener);
    }

    /** The screen hands on the answer to the request made here. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Answers carrying another request code are ignored. So is an answer that arrives when no
        // request is waiting.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionResultListener listener = pending;
        // The listener is cleared before the grants are looked at, so it is told at most once.
        pending = null;
        // An empty result means the request was interrupted. The listener is dropped without a
        // call, and the same happens on any denial below, so it only ever hears of grants.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        listener.onGranted();
    }

    private void check(String[] permissions, PermissionResultListener listener) {
        if (granted(permissions)) {
            listener.onGranted();
        } else if (context instanceof Activity) {
            // Only one request waits at a time, and a later check replaces this listener.
            pending = listener;
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
    }

    private boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Told when the permissions are granted; callers override one of its names. */
    public static class PermissionResultListener {
        public void onGranted() {
            onPermissionGranted();
        }

        public void onPermissionGranted() {
        }
    }
}
