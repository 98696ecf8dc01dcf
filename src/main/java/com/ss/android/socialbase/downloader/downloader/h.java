package com.ss.android.socialbase.downloader.downloader;

public class h {
}
