/*
 * Per-key throttle record holding the time of the last send and whether an upload is running,
 * checked against a ten-minute default period.
 */
package com.bytedance.article.common.monitor.entity;

public class UploadInfo {

    // 默认上传周期(10分钟)
    public static final long DEFAULT_SEND_DURATION = 10 * 60 * 1000;

    public String mKey;
    public long mLastSendTime;
    public boolean mUploading;

    public UploadInfo(String key, long lastSendTime) {
        this.mKey = key;
        this.mLastSendTime = lastSendTime;
        this.mUploading = false;
    }

    public void setUploading(boolean uploading) {
        this.mUploading = uploading;
    }
}
