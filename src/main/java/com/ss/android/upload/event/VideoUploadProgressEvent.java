/*
 * Pairs a VideoUploadInfo with an int state drawn from the PROGRESS_ codes 0 to 2.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoUploadProgressEvent {
    public static int PROGRESS_NONE = 0x0;
    public static int PROGRESS_RUNNING = 0x1;
    public static int PROGRESS_DONE = 0x2;

    public VideoUploadInfo videoInfo;
    public int state;

    public VideoUploadProgressEvent(VideoUploadInfo videoInfo) {
        // Starts at PROGRESS_RUNNING, 1; PROGRESS_DONE, 2, or PROGRESS_NONE arise only by writing
        // the public field.
        this.state = PROGRESS_RUNNING;
        this.videoInfo = videoInfo;
    }
}
