/*
 * Adds a UI container to the player controller: attach builds it through the factory and keeps a
 * weakly held Context, releaseUi tears it down once, and a later attach can build it again.
 */
package com.ss.android.auto.playerframework.base;

import android.content.Context;

import com.ss.android.auto.playerframework.engine.BasePlayerEngine;
import com.ss.android.auto.playerframework.custom.ViewContainer;

import java.lang.ref.WeakReference;

public abstract class UiPlayerController<A extends ViewContainer, B extends BasePlayerEngine> extends PlayerControllerBase<B> {
    public A mediaUi;
    private MediaUiFactory<A> uiFactory = null;
    private WeakReference<Context> contextRef;
    private boolean uiReleased = false;

    public interface MediaUiFactory<T> {
        T createMediaUi(Context context);
    }

    public final void setUiFactory(MediaUiFactory<A> factory) {
        this.uiFactory = factory;
    }

    /**
     * setUiFactory must run first; with no factory set this throws. onUiReady fires after the new
     * UI is stored.
     */
    public void attach(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.mediaUi = this.uiFactory.createMediaUi(context);
        this.uiReleased = false;
        onUiReady();
    }

    protected void onUiReady() {
    }

    public A getMediaUi() {
        return this.mediaUi;
    }

    /**
     * Does nothing when the UI is already released or was never attached.
     */
    public void releaseUi() {
        if (!this.uiReleased && this.mediaUi != null) {
            this.uiReleased = true;
            this.mediaUi.release();
            this.mediaUi = null;
            this.contextRef = null;
        }
    }

    protected final boolean isUiReleased() {
        return this.uiReleased;
    }

    /**
     * Null when never attached, after releaseUi, or once the Context has been collected.
     */
    protected final Context getContext() {
        if (this.contextRef == null || this.contextRef.get() == null) {
            return null;
        }
        return this.contextRef.get();
    }
}
