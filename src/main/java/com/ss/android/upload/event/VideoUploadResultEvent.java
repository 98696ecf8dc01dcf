/*
 * Wraps one VideoUploadInfo reference with no other fields, stored as given.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoUploadResultEvent {
    public VideoUploadInfo videoInfo;

    public VideoUploadResultEvent(VideoUploadInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
