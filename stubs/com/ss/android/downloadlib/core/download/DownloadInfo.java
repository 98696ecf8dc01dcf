// Outside SDK (the ad download library's download manager, served by no registry): one finished
// download as the media scanner is asked about it: its id, file path and MIME type.
package com.ss.android.downloadlib.core.download;

public class DownloadInfo {
    public long downloadId;
    public String path;
    public String mimeType;

    public DownloadInfo(long downloadId, String path, String mimeType) {
        this.downloadId = downloadId;
        this.path = path;
        this.mimeType = mimeType;
    }
}
