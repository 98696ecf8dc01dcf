/*
 * Wraps one VideoUploadInfo reference with no other fields, stored as given.
 */
package com.ss.android.upload.event;

import com.ss.android.model.VideoUploadInfo;

public final class VideoUploadErrorEvent {
    public VideoUploadInfo videoInfo;

    public VideoUploadErrorEvent(VideoUploadInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
