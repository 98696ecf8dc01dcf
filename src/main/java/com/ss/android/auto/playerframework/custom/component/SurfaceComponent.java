/*
 * Abstract component for the video surface, typed by its own view type T and shown by default. It
 * holds a SurfaceListener that can be set, cleared with releaseSurfaceListener and tested. It also
 * keeps the last video width and height given to setVideoSize; both stay 0 until the first call.
 */
package com.ss.android.auto.playerframework.custom.component;

import android.view.View;

import com.ss.android.auto.playerframework.custom.listener.SurfaceListener;

public abstract class SurfaceComponent<T extends View, H extends SurfaceListener> extends ViewComponent<T> {

    public H surfaceListener;

    protected int videoWidth;
    protected int videoHeight;

    public final void setSurfaceListener(H surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    /**
     * After this call hasSurfaceListener returns false until a new listener is set.
     */
    public final void releaseSurfaceListener() {
        this.surfaceListener = null;
    }

    public final boolean hasSurfaceListener() {
        return surfaceListener != null;
    }

    public abstract View getSurfaceView();

    /**
     * Stores the size without checking it, so zero or negative values are kept as given.
     */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public final int getVideoWidth() {
        return videoWidth;
    }

    public final int getVideoHeight() {
        return videoHeight;
    }

    public abstract void showSurface();

    public abstract void hideSurface();

    @Override
    protected final int getDefaultVisibility() {
        return View.VISIBLE;
    }

}
