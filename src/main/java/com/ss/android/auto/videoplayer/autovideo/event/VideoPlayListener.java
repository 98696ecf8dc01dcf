/*
 * Hooks a video control calls at each stage of a playback so that listeners can log it.
 * onVideoRelease covers an ended or user-released video, onPlayerRelease a player torn down
 * mid-play; both pass source type, progress and duration.
 */
package com.ss.android.auto.videoplayer.autovideo.event;

/**
 * Play events of a video control, for statistics: the source type and the play progress come
 * with start, resume and seek; the duration comes with the releases.
 */
public interface VideoPlayListener {

    void onVideoStart(int sourceType, int progress);

    void onVideoResume(int sourceType, int progress);

    void onVideoPlay();

    void onVideoPause();

    void onVideoSeek(int sourceType, int progress);

    void onVideoComplete();

    void onVideoSkip();

    /** The video was released (by the user or at its end). */
    void onVideoRelease(int sourceType, int progress, long duration);

    /** The player was released while the video was still going. */
    void onPlayerRelease(int sourceType, int progress, long duration);
}
