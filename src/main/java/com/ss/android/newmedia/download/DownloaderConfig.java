package com.ss.android.newmedia.download;

/**
 * The host's settings for the downloader, handed to it once at start-up; the downloader's own
 * defaults apply.
 */
public class DownloaderConfig {
}
