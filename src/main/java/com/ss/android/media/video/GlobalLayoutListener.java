/*
 * Keeps the surface view's laid-out width as the fragment's preview width and then unregisters, so
 * later layout passes leave it alone; while the surface view is null the listener stays
 * registered.
 */
package com.ss.android.media.video;

import android.view.ViewTreeObserver;

/**
 * Once the preview surface is laid out its width is kept as the preview width; the listener then
 * removes itself.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final VideoCaptureFragment fragment;

    GlobalLayoutListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.mVideoSurfaceView == null) {
            return;
        }
        fragment.mPreviewWidth = fragment.mVideoSurfaceView.getWidth();
        fragment.mVideoSurfaceView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
