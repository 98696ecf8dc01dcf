/*
 * Playback callbacks for position changes and loading changes, plus one callback each for the
 * play, pause, replay, mute and full-screen buttons.
 */
package com.ss.android.auto.playerframework.custom.listener.event;

public interface ProgressListener {
    /**
     * 播放进度更新
     */
    void onPositionChanged(long position);

    /**
     * 缓冲进度变化
     */
    void onLoadingChanged(boolean isLoading);

    void onPlayClicked();

    void onFullScreenClicked();

    void onPauseClicked();

    void onReplayClicked();

    void onMuteClicked();
}
