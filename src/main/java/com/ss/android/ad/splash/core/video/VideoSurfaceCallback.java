/*
 * Told when a video surface is created, when its format or size changes, and when it is destroyed,
 * each time with its SurfaceHolder; the parameters match SurfaceHolder.Callback.
 */
package com.ss.android.ad.splash.core.video;

import android.view.SurfaceHolder;

/**
 * Told of the life of a video surface.
 */
public interface VideoSurfaceCallback {

    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    void onSurfaceDestroyed(SurfaceHolder holder);
}
