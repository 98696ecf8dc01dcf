/*
 * Loads the fragment's albums once the permission is granted. A denial does nothing, so the albums
 * stay unloaded until permission is asked for again.
 */
package com.ss.android.media.image;

import com.ss.android.permission.PermissionCallback;

/**
 * With read access to storage granted, the albums are loaded.
 */
final class PermissionResultCallback extends PermissionCallback {
    private final MediaChooserFragment fragment;

    PermissionResultCallback(MediaChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.loadBuckets();
    }

    @Override
    public void onDenied(String permission) {
    }
}
