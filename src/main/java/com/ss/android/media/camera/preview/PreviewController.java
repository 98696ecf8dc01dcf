/*
 * Passes the camera screen's actions to the CameraManager singleton, looking it up on every call,
 * so it keeps no camera state itself, only the context used for focus and the screen callback. A
 * capture comes back through CameraManager's picture callback and is then shown and confirmed on
 * the screen.
 */
package com.ss.android.media.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.ss.android.media.camera.listener.CameraViewCallback;
import com.ss.android.media.camera.manager.CameraManager;

/**
 * Passes the camera screen's actions (preview, focus, zoom, flash, switch, capture) to the
 * CameraManager singleton and the results back to the screen.
 */
public class PreviewController {
    private final Context context;
    private final CameraViewCallback view;

    public PreviewController(Context context, CameraViewCallback view) {
        this.context = context;
        this.view = view;
    }

    public void startPreview(SurfaceHolder holder, float ratio) {
        CameraManager.getInstance().openCamera(holder, ratio);
    }

    /**
     * Focuses only where the screen shows a focus box; the callback runs when focusing ends.
     */
    public void focus(float x, float y, CameraManager.CameraCallback callback) {
        // startFocus lets the screen refuse a tap. In that case no focus runs and the callback is
        // never called.
        if (view.startFocus(x, y)) {
            CameraManager.getInstance().focus(context, x, y, callback);
        }
    }

    /**
     * type becomes CameraManager.zoom's maxStep, the highest zoom index allowed.
     */
    public void zoom(float distance, int type) {
        CameraManager.getInstance().zoom(distance, type);
    }

    public void setFlashMode(String flashMode) {
        CameraManager.getInstance().setFlashMode(flashMode);
    }

    public void switchCamera(SurfaceHolder holder, float ratio) {
        CameraManager.getInstance().switchCamera(holder, ratio);
    }

    /**
     * Takes the picture, shows it and hands it on as the confirmed result.
     */
    public void capture() {
        CameraManager.getInstance().takePicture(new CameraManager.PictureCallback() {
            @Override
            public void onPicture(Bitmap bitmap, boolean isVertical) {
                // This runs in the camera's picture callback; isVertical is passed as showBitmap's
                // needMatchSize, and confirmation follows the display.
                view.showBitmap(bitmap, isVertical);
                view.onCaptureConfirm();
            }
        });
    }
}
