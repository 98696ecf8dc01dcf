/*
 * Empty PlayerEventListener implementation, so subclasses override only the playback callbacks
 * they need; every method here does nothing.
 */
package com.ss.android.auto.playerframework.listener;

public class PlayerEventAdapter implements PlayerEventListener {
    @Override // com.ss.android.auto.playerframework.listener.PlayerEventListener
    public void onPrepared() {
    }

    @Override // com.ss.android.auto.playerframework.listener.PlayerEventListener
    public void onProgress(long j, int i) {
    }

    @Override // com.ss.android.auto.playerframework.listener.PlayerEventListener
    public void onTimeUpdate(long j, long j2) {
    }

    @Override // com.ss.android.auto.playerframework.listener.PlayerEventListener
    public void onCompletion() {
    }
}
