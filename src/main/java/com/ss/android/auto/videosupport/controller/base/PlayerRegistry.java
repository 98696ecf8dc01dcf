/*
 * A static slot for one player with its video id and info. Every accessor locks on the class, so
 * each single read or write is atomic.
 */
package com.ss.android.auto.videosupport.controller.base;

import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.ttvideoengine.d.h;

/**
 * Hands a playing player from one screen to the next, with the id and info of the video it
 * plays, so playback goes on without a restart. The next screen takes it and clears the registry,
 * so no other screen adopts the same player.
 */
public final class PlayerRegistry {

    private static VideoEnginePlayer sPlayer;
    private static String sVideoId;
    private static h sInfo;

    private PlayerRegistry() {
    }

    /** Leaves a player, in transit, for the screen that opens next. */
    public static synchronized void hold(VideoEnginePlayer player, String videoId, h info) {
        // A new hold replaces any previous one and does nothing to the replaced player.
        sPlayer = player;
        sVideoId = videoId;
        sInfo = info;
    }

    public static synchronized VideoEnginePlayer getCurrentPlayer() {
        return sPlayer;
    }

    public static synchronized String getCurrentVideoId() {
        return sVideoId;
    }

    public static synchronized h getCurrentInfo() {
        return sInfo;
    }

    public static synchronized void clear() {
        // Only drops the references; the player itself is not stopped or released here.
        sPlayer = null;
        sVideoId = null;
        sInfo = null;
    }
}
