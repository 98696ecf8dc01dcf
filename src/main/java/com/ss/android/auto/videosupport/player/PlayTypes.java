/*
 * Holds the PlayBean play type values; it cannot be instantiated.
 */
package com.ss.android.auto.videosupport.player;

/**
 * Play types of a PlayBean, handed on to the video url request.
 */
public final class PlayTypes {

    /** Plays a video by its video id. */
    public static final int DEFAULT = 0;

    private PlayTypes() {
    }
}
