/*
 * Abstract layer for player-wide display state, starting invisible. It is linked to a
 * PlayerEventListener through the public player field. It receives duration, progress, buffer,
 * error codes, speed, screen mode, play and pause icon switches and the replay prompt. onReset is
 * an empty hook that subclasses may override.
 */
package com.ss.android.auto.playerframework.custom.component;

import android.view.View;

import com.ss.android.auto.playerframework.custom.listener.PlayerEventListener;

/**
 * 核心处理全局事件
 */
public abstract class PlayerComponent<T extends PlayerEventListener> extends ViewComponent {

    public T player;

    public final void setPlayer(T player) {
        this.player = player;
    }

    public final boolean hasPlayer() {
        return player != null;
    }

    /**
     * 默认不可见
     */
    @Override
    protected final int getDefaultVisibility() {
        return View.INVISIBLE;
    }

    /**
     * The argument order differs from updateProgress and updateBuffer: duration comes first here
     * and current second.
     */
    public abstract void updateDuration(long duration, long current);

    public abstract void updateProgress(long current, long duration);

    public abstract void updateBuffer(long current, long duration);

    public abstract void setPlaying(boolean isPlaying);

    public abstract void showError(int errorCode);

    public abstract void setMuted(boolean isMuted);

    public abstract void setStateFlags(boolean notLooping, boolean sendRealBroadcast);

    public abstract void setTitle(String title);

    public abstract void setSpeed(int from);

    public abstract void setScreenMode(int currentMode);

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showPlayIcon();

    public abstract void showPauseIcon();

    public abstract void showReplay();

    public void onReset() {

    }
}
