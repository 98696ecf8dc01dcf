package com.ss.android.download.api.config.listener;

public interface DownloadStatusListener {
}
