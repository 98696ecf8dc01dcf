/*
 * Wraps a camera held by the CameraManager singleton, which also stores the shared opened,
 * previewing and camera-type flags. attachSurface hands the preview surface to the manager, and
 * open marks the camera opened and starts the preview if the manager says it can. startPreview
 * runs the subclass hooks around attaching the display and reports the outcome to the optional
 * PreviewStateListener. stopPreview and close take the camera down again. CameraType pairs photo
 * or video with back or front lens and gives the next state for a lens switch or a mode switch.
 */
package com.ss.android.media.recorder;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.bytedance.common.utility.Logger;
import com.ss.android.media.CameraManager;

/**
 * Camera功能封装基类
 *
 */

public abstract class BaseCamera implements Camera.AutoFocusCallback {
    /**
     * This is built from BaseCamera.class, so it is "BaseCamera" in every subclass too.
     */
    protected final String logTag = BaseCamera.class.getSimpleName();

    public interface PreviewStateListener {

        /**
         * 当相机已经开始预览时触发
         */
        void onPreviewStarted();

        /**
         * 当相机预览执行出错时触发
         *
         * @param errCode 错误码
         * @param errMsg 错误说明
         */
        void onPreviewFailed(int errCode, String errMsg);

        /**
         * 当相机对焦完成后触发
         *
         * @param succeed 是否自动对焦成功
         */
        void onAutoFocusResult(boolean succeed);
    }

    /**
     * Optional listener; each callback site checks it for null first.
     */
    protected PreviewStateListener listener;

    public void attachSurface(SurfaceHolder previewSurface) {
        CameraManager.getInstance().attachSurface(previewSurface, this);
    }

    /**
     * The preview only starts here when the manager reports it is previewable; otherwise this only
     * sets the opened flag.
     */
    public void open() {
        CameraManager.getInstance().setCameraOpened(true);
        if (CameraManager.getInstance().isPreviewable()) {
            startPreview();
        }
    }

    /**
     * Stops the preview before releasing, so stopPreview still sees the camera it has to stop.
     */
    public void close() {
        stopPreview();
        CameraManager.getInstance().releaseCamera();
    }

    /**
     * Does nothing unless the manager marks the camera opened. The previewing flag is set before
     * the camera work, and stopPreview later checks that flag to decide whether to act.
     */
    public void startPreview() {
        if (CameraManager.getInstance().isCameraOpened()) {
            Logger.debug(logTag, "startPreview");
            CameraManager.getInstance().setPreviewing(true);
            try {
                Camera camera = CameraManager.getInstance().getOpenedCamera();

                // Hook order: configureBeforePreview runs before the surface is attached, and
                // configureAfterPreview runs after it is attached but before the preview starts.
                configureBeforePreview(camera);
                camera.setPreviewDisplay(CameraManager.getInstance().getSurfaceHolder());
                configureAfterPreview(camera);

                camera.startPreview();
                // Cancels any autofocus still running once the preview is live, so the next focus
                // request starts fresh.
                camera.cancelAutoFocus();
                if (listener != null) {
                    listener.onPreviewStarted();
                }
            } catch (Exception e) {
                // Any failure in the steps above is reported as error code 102. The message can be
                // null if the exception carries none.
                String errMsg = "";
                if (e != null) {
                    errMsg = e.getMessage();
                }
                if(listener != null) {
                    listener.onPreviewFailed(102, errMsg);
                }
                Logger.debug(logTag, "startPreview fail :" + errMsg);
            }
        }
    }

    /**
     * Acts only while the previewing flag is set. It clears the flag, detaches the preview
     * callback, stops the preview and releases the camera. Errors are logged, not thrown.
     */
    public void stopPreview() {
        try {
            if (CameraManager.getInstance().isPreviewing()) {
                CameraManager.getInstance().setPreviewing(false);
                Camera camera = CameraManager.getInstance().getCameraIfOpened();
                if(camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            Logger.error(logTag, "catch stopPreview", e);
        }
    }

    protected abstract void configureBeforePreview(Camera camera);
    protected abstract void configureAfterPreview(Camera camera);

    /**
     * Stores the other lens in the same mode (for example CAPTURE_VIDEO_BACK becomes
     * CAPTURE_VIDEO_FRONT), then restarts the preview so the new type takes effect.
     */
    public void switchCamera(CameraType from) {
        CameraManager.getInstance().setCameraType(from.getNextCameraType());

        stopPreview();
        startPreview();
    }

    /**
     * Forwards the autofocus result unchanged to the listener, if one is set.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (listener != null) {
            listener.onAutoFocusResult(success);
        }
    }


    /**
     * 拍摄类型：拍照/录像 与 前置/后置镜头的组合
     */
    public enum CameraType {
        CAPTURE_PHOTO_BACK {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_PHOTO_FRONT;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_VIDEO_BACK;
            }
        },
        CAPTURE_VIDEO_BACK {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_VIDEO_FRONT;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_PHOTO_BACK;
            }
        },
        CAPTURE_PHOTO_FRONT {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_PHOTO_BACK;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_VIDEO_FRONT;
            }
        },
        CAPTURE_VIDEO_FRONT {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_VIDEO_BACK;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_PHOTO_FRONT;
            }
        };

        /**
         * Flips the lens and keeps the mode; for example CAPTURE_PHOTO_FRONT gives
         * CAPTURE_PHOTO_BACK.
         */
        abstract public CameraType getNextCameraType();
        /**
         * Flips photo and video and keeps the lens; for example CAPTURE_VIDEO_FRONT gives
         * CAPTURE_PHOTO_FRONT.
         */
        abstract public CameraType getNextSwitchStateCameraType();
    }
}
