package com.ss.android.download.api.config.handler;

public class DownloadHandler {
}
