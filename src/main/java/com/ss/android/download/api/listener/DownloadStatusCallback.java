package com.ss.android.download.api.listener;

public interface DownloadStatusCallback {
}
