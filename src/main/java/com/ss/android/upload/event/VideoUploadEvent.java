/*
 * Pairs a VideoUploadInfo with an int state, STATE_NONE 0 or STATE_READY 1.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoUploadEvent {
    public static int STATE_NONE = 0x0;
    public static int STATE_READY = 0x1;

    public VideoUploadInfo videoInfo;
    public int state;

    public VideoUploadEvent(VideoUploadInfo videoInfo) {
        // Starts at STATE_READY, 1, never STATE_NONE, unless the public field is reassigned.
        this.state = STATE_READY;
        this.videoInfo = videoInfo;
    }
}
