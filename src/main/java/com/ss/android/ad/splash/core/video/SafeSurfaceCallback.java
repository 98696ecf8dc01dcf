/*
 * Forwards the three SurfaceHolder events to a wrapped callback held only through a weak
 * reference, so registering this wrapper with a holder does not by itself keep the callback
 * reachable. Each method re-reads the reference and silently drops the event once the callback has
 * been collected, and getCallback then returns null, so callers need to handle null.
 */
package com.ss.android.ad.splash.core.video;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有 SurfaceHolder.Callback 并转发回调.
 */
public final class SafeSurfaceCallback implements SurfaceHolder.Callback {

    private WeakReference<SurfaceHolder.Callback> callbackRef;

    public SafeSurfaceCallback(SurfaceHolder.Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    public final SurfaceHolder.Callback getCallback() {
        return callbackRef.get();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
