package com.ss.android.download.api.callback.listener;

public interface DownloadStatusListener {
}
