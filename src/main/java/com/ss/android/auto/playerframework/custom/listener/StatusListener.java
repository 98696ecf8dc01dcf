/*
 * Callbacks from the player for readiness, the start and end of buffering, completion and errors.
 */
package com.ss.android.auto.playerframework.custom.listener;

public interface StatusListener {

    void onPlayerReady();

    void onBufferingStart();

    void onBufferingEnd();

    void onPlayCompleted();

    void onPlayError();
}
