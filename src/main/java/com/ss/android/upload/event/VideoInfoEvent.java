/*
 * Wraps one VideoUploadInfo reference, stored as given with no null check.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoInfoEvent {
    public VideoUploadInfo videoInfo;

    public VideoInfoEvent(VideoUploadInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
