/*
 * One process-wide instance, created lazily with double-checked locking, keeps the camera state
 * that recorder code sets and reads, and every method locks that instance. getOpenedCamera opens
 * the lens chosen by cameraType on demand. setPreviewing marks the current camera as released by
 * its preview owner when previewing ends. releaseCamera frees any other camera and resets every
 * flag.
 */
package com.ss.android.media;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.ss.android.media.recorder.BaseCamera;

/**
 * Holds the state of the recorder's camera: the preview surface, whether the camera is opened and
 * previewing, which lens is used, and the opened camera itself (opened on first use).
 */
public final class CameraManager {

    /**
     * Volatile, so another thread never sees a partly built instance through the unlocked first
     * check.
     */
    private static volatile CameraManager instance;

    private SurfaceHolder surfaceHolder;
    /**
     * Set only by callers, not by opening a camera; getCameraIfOpened relies on it.
     */
    private boolean cameraOpened;
    private boolean previewing;
    /**
     * Back video lens until setCameraType says otherwise.
     */
    private BaseCamera.CameraType cameraType = BaseCamera.CameraType.CAPTURE_VIDEO_BACK;
    private Camera camera;
    /**
     * The camera a stopped preview has released itself; it is not used again.
     */
    private Camera stoppedCamera;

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

    private CameraManager() {
    }

    /**
     * Keeps the surface the owner's preview is shown on.
     */
    public synchronized void attachSurface(SurfaceHolder holder, BaseCamera owner) {
        this.surfaceHolder = holder;
    }

    public synchronized SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * A preview can start once a surface is attached.
     */
    public synchronized boolean isPreviewable() {
        return surfaceHolder != null;
    }

    public synchronized void setCameraOpened(boolean opened) {
        this.cameraOpened = opened;
    }

    public synchronized boolean isCameraOpened() {
        return cameraOpened;
    }

    public synchronized void setPreviewing(boolean previewing) {
        // Only a change from previewing to stopped marks the camera; repeated false calls change
        // nothing.
        if (!previewing && this.previewing) {
            // the preview's owner releases this camera as it stops
            stoppedCamera = camera;
        }
        this.previewing = previewing;
    }

    public synchronized boolean isPreviewing() {
        return previewing;
    }

    public synchronized void setCameraType(BaseCamera.CameraType type) {
        // A null type is ignored. A new lens does not touch an already open camera and takes
        // effect only when one is next opened.
        if (type != null) {
            this.cameraType = type;
        }
    }

    /**
     * The camera of the current lens, opened now when it is not open yet.
     */
    public synchronized Camera getOpenedCamera() {
        // A camera marked stopped is replaced by a newly opened one instead of being returned.
        if (camera == null || camera == stoppedCamera) {
            // If Camera.open throws, the assignments below do not happen and the fields keep their
            // old values.
            camera = Camera.open(findCameraId(isFront(cameraType)));
            stoppedCamera = null;
        }
        return camera;
    }

    /**
     * The opened camera, or null when none is open (as when the camera permission was denied).
     */
    public synchronized Camera getCameraIfOpened() {
        // Follows the cameraOpened flag, so it returns null until a caller marks the camera
        // opened, even when one was opened.
        return cameraOpened ? camera : null;
    }

    public synchronized void releaseCamera() {
        // A camera already released by its preview owner is not released a second time.
        if (camera != null && camera != stoppedCamera) {
            try {
                camera.release();
            } catch (Exception e) {
                // already released
            }
        }
        // All state is cleared, so the next getOpenedCamera opens a fresh camera.
        camera = null;
        stoppedCamera = null;
        cameraOpened = false;
        previewing = false;
    }

    private static boolean isFront(BaseCamera.CameraType type) {
        return type == BaseCamera.CameraType.CAPTURE_PHOTO_FRONT || type == BaseCamera.CameraType.CAPTURE_VIDEO_FRONT;
    }

    private static int findCameraId(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera facing the wanted way; when none does, id 0 is used.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }
}
