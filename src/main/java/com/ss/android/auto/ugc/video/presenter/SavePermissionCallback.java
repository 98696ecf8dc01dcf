/*
 * Continues a save by calling startDownload once storage permission is granted. A denial does
 * nothing, so the caller gets no callback.
 */
package com.ss.android.auto.ugc.video.presenter;

import com.ss.android.permission.PermissionCallback;

final class SavePermissionCallback extends PermissionCallback {
    final UgcVideoSaver controller;

    SavePermissionCallback(UgcVideoSaver controller) {
        this.controller = controller;
    }

    @Override
    public final void onDenied(String permission) {
    }

    @Override
    public final void onGranted() {
        this.controller.startDownload();
    }
}
