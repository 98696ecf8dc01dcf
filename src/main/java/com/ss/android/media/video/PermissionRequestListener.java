/*
 * Permission callback that starts the fragment's recording once every requested permission is
 * granted; a denied permission is ignored here and nothing further happens.
 */
package com.ss.android.media.video;

import com.ss.android.permission.PermissionCallback;

/**
 * With the camera, storage and microphone permissions granted, recording starts.
 */
final class PermissionRequestListener extends PermissionCallback {
    private final VideoCaptureFragment fragment;

    PermissionRequestListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.startRecord();
    }

    @Override
    public void onDenied(String permission) {
    }
}
