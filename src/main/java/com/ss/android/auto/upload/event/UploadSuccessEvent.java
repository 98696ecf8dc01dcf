/*
 * Plain holder whose two public fields are filled by the constructor for receivers to read;
 * nothing here checks that the info matches the type.
 */
package com.ss.android.auto.upload.event;

import com.ss.android.model.VideoUploadInfo;

/**
 * Posted on the event bus when a post the user made has finished uploading; uploadType tells the
 * kind (UploadType.TYPE_VIDEO for a video, with its upload info).
 */
public class UploadSuccessEvent {
    public int uploadType;
    public VideoUploadInfo videoUploadInfo;

    public UploadSuccessEvent(int uploadType, VideoUploadInfo videoUploadInfo) {
        this.uploadType = uploadType;
        this.videoUploadInfo = videoUploadInfo;
    }
}
