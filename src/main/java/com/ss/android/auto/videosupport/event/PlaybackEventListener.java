/*
 * Receives player events: prepare, progress with buffered percent, buffering updates, completion,
 * errors and the resolved video URL.
 */
package com.ss.android.auto.videosupport.event;

public interface PlaybackEventListener {
    void onBufferingUpdate(long time, int percent);

    void onCompletion();

    void onError(String error);

    void onPrepared();

    void onProgress(long current, long duration, long buffered, int percent);

    void onVideoUrlResolved(String url);
}
