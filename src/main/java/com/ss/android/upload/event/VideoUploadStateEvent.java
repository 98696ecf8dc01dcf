/*
 * Pairs a VideoUploadInfo with an int mode drawn from the MODE_ codes 0 to 2.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoUploadStateEvent {
    public static int MODE_NONE = 0x0;
    public static int MODE_SINGLE = 0x1;
    public static int MODE_MULTI = 0x2;

    public VideoUploadInfo videoInfo;
    public int mode;

    public VideoUploadStateEvent(VideoUploadInfo videoInfo) {
        // Starts at MODE_SINGLE, 1; MODE_MULTI, 2, arises only by writing the public field.
        this.mode = MODE_SINGLE;
        this.videoInfo = videoInfo;
    }
}
