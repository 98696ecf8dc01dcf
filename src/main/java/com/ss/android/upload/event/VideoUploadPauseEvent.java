/*
 * Pairs a VideoUploadInfo with an int state drawn from the PAUSE_ codes 0 to 2.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoUploadPauseEvent {
    public static int PAUSE_NONE = 0x0;
    public static int PAUSE_ACTIVE = 0x1;
    public static int PAUSE_HOLD = 0x2;


    public VideoUploadInfo videoInfo;
    public int state;

    public VideoUploadPauseEvent(VideoUploadInfo videoInfo) {
        // Starts at PAUSE_ACTIVE, 1; PAUSE_HOLD, 2, or PAUSE_NONE arise only by writing the public
        // field.
        this.state = PAUSE_ACTIVE;
        this.videoInfo = videoInfo;
    }
}
