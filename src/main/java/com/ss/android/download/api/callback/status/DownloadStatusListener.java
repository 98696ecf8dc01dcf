package com.ss.android.download.api.callback.status;

public interface DownloadStatusListener {
}
