/*
 * Defines a status-layer presenter base over StatusComponent. It keeps the current video's title
 * and dimensions for subclasses, offers an overridable mute hook, and leaves building the controls
 * and applying an h source to subclasses.
 */
package com.ss.android.auto.videosupport.ui.base;

import com.ss.android.auto.playerframework.custom.component.StatusComponent;
import com.ss.android.auto.playerframework.custom.listener.StatusListener;
import com.ss.ttvideoengine.d.h;

public abstract class PlaybackControlPresenter<T extends StatusListener> extends StatusComponent<T> {
    protected String title;
    protected String coverUrl;
    protected int videoWidth;
    protected int videoHeight;
    /**
     * coverUrl, currentPosition and bufferPercent are not assigned in this class, so subclasses
     * must keep them up to date.
     */
    protected int currentPosition;
    protected int bufferPercent;


    public void setMetadata(String title, int videoWidth, int videoHeight) {
        this.title = title;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setMuted(boolean isMuted) {
    }

    public abstract void prepareControls();

    public abstract void applySource(h model, boolean continueMode);

}
