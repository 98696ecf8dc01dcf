/* Stand-in for the video player's playback parameters (part of the video engine, which plays nothing here). */
package com.ss.ttm.player;

/**
 * Speed, pitch and audio fallback mode of a player.
 */
public class PlaybackParams {
    private float speed = 1.0F;
    private float pitch = 1.0F;
    private int audioFallbackMode;

    public PlaybackParams setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    public float getPitch() {
        return pitch;
    }

    public int getAudioFallbackMode() {
        return audioFallbackMode;
    }
}
