/*
 * Abstract status layer that is shown by default and linked to a StatusListener through player. It
 * receives the playing state, coded messages, a status number and loading changes. Subclasses must
 * implement onReset.
 */
package com.ss.android.auto.playerframework.custom.component;

import android.view.View;

import com.ss.android.auto.playerframework.custom.listener.StatusListener;

public abstract class StatusComponent<T extends StatusListener> extends ViewComponent {

    public T player;

    /**
     * Unlike the other components, setPlayer is not final here, so subclasses may override it.
     */
    public void setPlayer(T player) {
        this.player = player;
    }

    public final boolean hasPlayer() {
        return player != null;
    }

    /**
     * 默认显示
     */
    @Override
    protected final int getDefaultVisibility() {
        return View.VISIBLE;
    }

    public abstract void setPlaying(boolean isPlaying);

    public abstract void showMessage(int code, String msg);

    public abstract void setStatus(int state);

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void onReset();

}
