/*
 * Each callback carries the url, so one listener can tell several downloads apart.
 */
package com.ss.android.download;

/**
 * Download events for one url. progress is a percentage computed from bytes written.
 */
public interface FileDownloadListener {

    void onSuccess(String url);

    void onProgress(String url, int progress);

    void onError(String url, Exception e);
}
