package com.ss.android.download.api.model;

public interface IDownloadConfig {
}
