/*
 * Callbacks for playback events: prepared, progress, time update, completion.
 */
package com.ss.android.auto.playerframework.listener;

public interface PlayerEventListener {
    void onCompletion();

    void onPrepared();

    void onProgress(long j, int i);

    void onTimeUpdate(long j, long j2);
}
