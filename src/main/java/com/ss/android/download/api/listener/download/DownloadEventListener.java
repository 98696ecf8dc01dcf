package com.ss.android.download.api.listener.download;

public interface DownloadEventListener {
}
