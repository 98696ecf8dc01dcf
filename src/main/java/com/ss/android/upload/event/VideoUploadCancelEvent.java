/*
 * Pairs a VideoUploadInfo with an int state drawn from the CANCEL_ codes 0 to 3.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoUploadCancelEvent {
    public static int CANCEL_NONE = 0x0;
    public static int CANCEL_USER = 0x1;
    public static int CANCEL_TIMEOUT = 0x2;
    public static int CANCEL_ERROR = 0x3;

    public VideoUploadInfo videoInfo;
    public int state;

    public VideoUploadCancelEvent(VideoUploadInfo videoInfo) {
        // State always starts at CANCEL_USER, 1; the other codes come only from writing the public
        // field.
        this.state = CANCEL_USER;
        this.videoInfo = videoInfo;
    }
}
