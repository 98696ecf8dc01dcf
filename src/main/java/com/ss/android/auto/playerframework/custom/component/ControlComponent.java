/*
 * Abstract control layer that starts invisible and is driven by push calls for progress, buffer,
 * title, playing, mute, lock, screen mode and loading state. Its public player field holds the
 * PlayerControlListener that subclasses use to send user actions back, and hasPlayer tells whether
 * that link exists. The seek-bar touch hooks are empty by default, so subclasses override only the
 * ones they need.
 */
package com.ss.android.auto.playerframework.custom.component;

import android.view.View;
import android.widget.SeekBar;

import com.ss.android.auto.playerframework.custom.listener.PlayerControlListener;

/**
 * 核心控制组件
 */
public abstract class ControlComponent<T extends PlayerControlListener> extends ViewComponent {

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
        // attachTo and reloadView apply this value; INVISIBLE still takes its layout space, unlike
        // GONE.
        return View.INVISIBLE;
    }

    public abstract void updateProgress(long current, long duration);

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public abstract void setTitle(String title);

    public abstract void setPlaying(boolean isPlaying);

    public abstract void setStateFlags(boolean notLooping, boolean sendRealBroadcast);

    public abstract void updateBuffer(long current, long duration);

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public abstract void setMuted(boolean isMuted);

    public abstract void setLocked(boolean lock);

    public abstract void setScreenMode(int currentMode);

    public abstract void showLoading();

    public abstract void hideLoading();
}
