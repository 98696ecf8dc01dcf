package com.ss.android.download.api.event.listener;

public interface DownloadEventListener {
}
