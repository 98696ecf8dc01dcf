// Outside SDK (the plug-in download and install service, served by no registry): its MorpheusState, a new state of a plug-in
// that the download side reports, with its download progress and error.
package com.bytedance.morpheus.core;

public class MorpheusState extends PluginState {
    private long totalBytesToDownload;
    private long bytesDownloaded;
    private long downloadTime;
    private int errorCode;
    private Throwable exception;

    public MorpheusState(String packageName, int versionCode, int status) {
        super(packageName, versionCode, status);
    }

    public void setTotalBytesToDownload(long totalBytesToDownload) {
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public void setBytesDownloaded(long bytesDownloaded) {
        this.bytesDownloaded = bytesDownloaded;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
