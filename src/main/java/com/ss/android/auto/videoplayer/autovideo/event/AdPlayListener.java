/*
 * Callbacks that an ad video's player makes as the ad plays, completes and is released.
 */
package com.ss.android.auto.videoplayer.autovideo.event;

/**
 * Play events of an ad video: the duration played, completion and release.
 */
public interface AdPlayListener {

    void onPlayDuration(long duration);

    void onComplete();

    void onRelease();
}
