/*
 * Keeps a process-wide singleton around one android.hardware.Camera. The call order is:
 * openCamera(callback) opens the camera chosen by currentMode, then openCamera(holder, ratio) sets
 * sizes, focus and flash and starts the preview. After that, focus, zoom, flash and takePicture
 * act on the open camera, and release gives it back. An accelerometer listener keeps rotation up
 * to date and turns the bound views. takePicture reads rotation to turn the picture. canOperate
 * and prepareAction space actions 500 ms apart, and every failure is sent to the error callback.
 */
package com.ss.android.media.camera.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.media.camera.listener.CameraErrorCallback;
import com.ss.android.media.camera.util.OrientationCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the one android.hardware.Camera of the camera screen: opens the front or back camera,
 * runs the preview, focus, zoom, flash and capture, and turns the bound buttons with the device.
 */
public final class CameraManager {
    /** Told once the camera is open, so the preview can start. */
    public interface PreviewCallback {
        void startPreview();
    }

    /** Told when focusing has ended. */
    public interface CameraCallback {
        void onHideOverlay();
    }

    /** Gets the picture taken; isVertical is true when the device was held upright. */
    public interface PictureCallback {
        void onPicture(Bitmap bitmap, boolean isVertical);
    }

    /**
     * This is the minimum gap canOperate enforces; prepareAction starts the gap.
     */
    private static final long ACTION_INTERVAL_MS = 500L;

    /**
     * volatile makes the double-checked getInstance see a fully built object.
     */
    private static volatile CameraManager instance;

    /**
     * currentMode is passed to Camera.open as the camera id, so these facing constants serve as
     * the ids.
     */
    public int postPositionMode = Camera.CameraInfo.CAMERA_FACING_BACK;
    public int frontPositionMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public int currentMode = postPositionMode;

    private Camera camera;
    /**
     * Set by a successful startPreview and cleared when a picture is taken or the camera is
     * released; openCamera(holder, ratio) does nothing while it is set.
     */
    private boolean previewing;
    /**
     * Kept even while the front camera is in use, so the last chosen mode is applied again when a
     * back preview starts.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private CameraErrorCallback errorCallback;
    private long lastActionTime;
    /**
     * This is the last rotation in degrees from OrientationCalculator; takePicture reads it to
     * turn the picture and to decide isVertical.
     */
    private int rotation;
    private final List<View> rotatingViews = new ArrayList<>();
    private SensorManager sensorManager;

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            // Only a change of rotation starts animations, so repeated readings of the same
            // position do nothing.
            int newRotation = OrientationCalculator.getRotation(event.values[0], event.values[1]);
            if (newRotation != rotation) {
                rotation = newRotation;
                // The views turn against the device, the short way round.
                float angle = newRotation > 180 ? 360 - newRotation : -newRotation;
                // Example: rotation 270 gives angle 90 and rotation 90 gives -90, so no view turns
                // more than 180 degrees in its 300 ms animation.
                for (View view : rotatingViews) {
                    view.animate().rotation(angle).setDuration(300).start();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static CameraManager getInstance() {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the reference is dropped; the camera and the sensor listener stay with the old object
     * unless release ran on it first.
     */
    public static void clearInstance() {
        synchronized (CameraManager.class) {
            instance = null;
        }
    }

    private CameraManager() {
    }

    public void setErrorCallback(CameraErrorCallback callback) {
        this.errorCallback = callback;
    }

    /**
     * This changes only currentMode. An open camera stays as it is, but isFrontCamera answers for
     * the new mode at once, which affects flash and capture mirroring.
     */
    public void setBackCamera(boolean back) {
        currentMode = back ? postPositionMode : frontPositionMode;
    }

    public boolean isFrontCamera() {
        return currentMode == frontPositionMode;
    }

    /** Camera state back to its start: no action running, device held upright. */
    public void reset() {
        // A zero time lets the next canOperate pass straight away.
        lastActionTime = 0;
        // The views keep their current angle; only the rotation that takePicture reads is reset to
        // upright.
        rotation = 0;
    }

    /**
     * Keeps the buttons and views that turn with the device, and follows the accelerometer.
     */
    public void bindViews(View... views) {
        // The new set replaces any earlier one, and null entries are skipped.
        rotatingViews.clear();
        for (View view : views) {
            if (view != null) {
                rotatingViews.add(view);
            }
        }
        // The listener is registered once, on the first bind that has a view; later binds only
        // swap the views until release unregisters it.
        if (sensorManager == null && !rotatingViews.isEmpty()) {
            sensorManager = (SensorManager) rotatingViews.get(0).getContext().getApplicationContext()
                    .getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.registerListener(sensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /** An action may start only with an open camera and not right after the last one. */
    public boolean canOperate() {
        // Example: after prepareAction at 10000 ms, this returns false until elapsedRealtime
        // reaches 10500 ms.
        return camera != null && SystemClock.elapsedRealtime() - lastActionTime >= ACTION_INTERVAL_MS;
    }

    public void prepareAction() {
        lastActionTime = SystemClock.elapsedRealtime();
    }

    /**
     * Opens the current camera and then tells the callback that the preview can start.
     */
    public synchronized void openCamera(PreviewCallback callback) {
        // An already open camera is reused. If opening fails, the error callback has already run
        // and the preview callback is skipped.
        if (camera == null && !open(currentMode)) {
            return;
        }
        if (callback != null) {
            callback.startPreview();
        }
    }

    /**
     * Starts the preview on the holder, with the preview and picture sizes nearest the screen's
     * height to width ratio.
     */
    public synchronized void openCamera(SurfaceHolder holder, float ratio) {
        // This needs the camera opened by openCamera(callback); a call while previewing is
        // ignored, so sizes and flash are set once per preview.
        if (camera == null || holder == null || previewing) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // ratio is the screen's height over width. For example, 1920/1080 ≈ 1.78 is matched
            // against landscape sizes such as 1920x1080.
            Camera.Size previewSize = nearestSize(params.getSupportedPreviewSizes(), ratio);
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = nearestSize(params.getSupportedPictureSizes(), ratio);
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Flash is set only on the back camera and only to a mode the camera lists.
            if (!isFrontCamera() && params.getSupportedFlashModes() != null
                    && params.getSupportedFlashModes().contains(flashMode)) {
                params.setFlashMode(flashMode);
            }
            camera.setParameters(params);
            // The preview is fixed at 90 degrees for a portrait screen, and focus and takePicture
            // assume the same turn.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            onError();
        }
    }

    public synchronized void switchCamera(SurfaceHolder holder, float ratio) {
        // currentMode is flipped before the release, so the other camera opens. If it cannot open,
        // the mode stays flipped and no camera is held.
        currentMode = isFrontCamera() ? postPositionMode : frontPositionMode;
        releaseCamera();
        if (open(currentMode)) {
            openCamera(holder, ratio);
        }
    }

    /** Stops the preview, gives the camera back and stops following the device. */
    public synchronized void release() {
        releaseCamera();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
        rotatingViews.clear();
    }

    public synchronized void setFlashMode(String mode) {
        // The mode is stored first, so a choice made with no camera or with the front camera is
        // applied at the next back preview.
        flashMode = mode;
        if (camera == null || isFrontCamera()) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(mode)) {
                params.setFlashMode(mode);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Zooms one step in (distance above 0) or out; maxStep caps the zoom index.
     */
    public synchronized void zoom(float distance, int maxStep) {
        // Example: at zoom 3 with getMaxZoom 10 and maxStep 5, a positive distance sets 4. At 5,
        // one more step would exceed min(10, 5), so nothing changes.
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }
            int max = Math.min(params.getMaxZoom(), maxStep);
            // A distance of 0 counts as a step out.
            int zoom = params.getZoom() + (distance > 0 ? 1 : -1);
            // Steps outside 0..max are dropped, not clamped, and no error is reported.
            if (zoom < 0 || zoom > max) {
                return;
            }
            params.setZoom(zoom);
            camera.setParameters(params);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Focuses on the touched point (view coordinates); the callback runs when focusing ends,
     * also when it cannot start.
     */
    public synchronized void focus(Context context, float x, float y, final CameraCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // Focus areas use the camera's -1000..1000 coordinate space and are set only when the
            // camera supports them.
            if (params.getMaxNumFocusAreas() > 0) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int height = context.getResources().getDisplayMetrics().heightPixels;
                // The preview turns by 90 degrees: screen y runs along the sensor's x axis.
                int centerX = (int) (y / height * 2000 - 1000);
                // Example on a 1080x1920 screen: a touch at (540, 960) maps to the centre (0, 0),
                // and a touch at x 0 maps to sensor y 1000.
                int centerY = (int) ((1 - x / width) * 2000 - 1000);
                // The 200-wide box is clamped to the valid range, so near an edge it shrinks
                // instead of leaving the range.
                Rect rect = new Rect(clamp(centerX - 100), clamp(centerY - 100), clamp(centerX + 100), clamp(centerY + 100));
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(rect, 800));
                params.setFocusAreas(areas);
            }
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // A running autofocus is cancelled before the new area and auto mode take effect.
            camera.cancelAutoFocus();
            camera.setParameters(params);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    // The success flag is ignored: the overlay hides whether or not focus locked.
                    if (callback != null) {
                        callback.onHideOverlay();
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // A failure also hides the overlay, so the focus box does not stay on screen.
            if (callback != null) {
                callback.onHideOverlay();
            }
        }
    }

    /**
     * Takes a picture and hands it on turned upright (and mirrored for the front camera).
     */
    public synchronized void takePicture(final PictureCallback callback) {
        if (camera == null) {
            return;
        }
        // Rotation and facing are captured now, so turning the device or switching camera during
        // capture does not change how this picture is turned.
        final int pictureRotation = rotation;
        final boolean front = isFrontCamera();
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // The preview stops when a picture is taken, so previewing is cleared and
                // openCamera(holder, ratio) can start it again.
                previewing = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    onError();
                    return;
                }
                Matrix matrix = new Matrix();
                // Example: the back camera held upright (0) turns 90 degrees, and at rotation 90
                // it turns 180. The front camera at 0 turns 270 and is then flipped left to right.
                matrix.setRotate(front ? 270 - pictureRotation : 90 + pictureRotation);
                if (front) {
                    matrix.postScale(-1, 1);
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (callback != null) {
                    // isVertical is true only for rotations 0 and 180.
                    callback.onPicture(bitmap, pictureRotation == 0 || pictureRotation == 180);
                }
            }
        });
    }

    /**
     * On failure the camera stays null and the error callback runs before false is returned.
     */
    private boolean open(int cameraId) {
        try {
            camera = Camera.open(cameraId);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            camera = null;
            onError();
            return false;
        }
    }

    /**
     * Errors while stopping the preview are only logged, so a non-null camera is always released
     * and the state is cleared.
     */
    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.setPreviewDisplay(null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        camera.release();
        camera = null;
        previewing = false;
    }

    private void onError() {
        if (errorCallback != null) {
            errorCallback.onError();
        }
    }

    /**
     * Keeps a value inside the -1000..1000 focus coordinate space.
     */
    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * Picks the size whose width over height is closest to ratio, and sizes within 0.01 of the
     * best difference count as a tie that the wider size wins. Example for ratio 1.78: 1920x1080
     * (diff ≈ 0.002) beats 1280x960 (diff ≈ 0.447), and 3840x2160 then wins the tie. Null or empty
     * lists give null, and the caller then keeps the camera's default.
     */
    private static Camera.Size nearestSize(List<Camera.Size> sizes, float ratio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Camera sizes are landscape: width over height matches the screen's height over width.
            float diff = Math.abs((float) size.width / size.height - ratio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
