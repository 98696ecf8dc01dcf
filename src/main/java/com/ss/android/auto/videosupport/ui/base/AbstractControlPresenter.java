/*
 * Defines a base presenter for player controls on top of PlayerComponent. The progress, buffer,
 * section-point and loading callbacks do nothing by default, so a subclass overrides only the
 * updates it shows. Thumbnail loading, hiding the definition and speed panels, and entering and
 * leaving fullscreen are abstract, so each concrete subclass must implement them.
 */
package com.ss.android.auto.videosupport.ui.base;

import android.util.SparseArray;

import com.ss.android.auto.playerframework.custom.component.PlayerComponent;
import com.ss.android.auto.playerframework.custom.listener.PlayerEventListener;
import com.ss.android.auto.videosupport.model.ThumbModel;
import com.ss.ttvideoengine.d.f;

import java.util.List;

public abstract class AbstractControlPresenter<T extends PlayerEventListener> extends PlayerComponent<T> {

    public void onProgress(long progress) {
    }

    public abstract void loadThumbnails(String thumbnailsJson, SparseArray<f> thumbnailInfoCache);

    public void setSectionPoints(List<ThumbModel> sectionPoints, long duration) {
    }

    public void onBufferProgress(long percent) {
    }

    public abstract void hideDefinitionPanel(boolean animated);

    public abstract void hideSpeedPanel(boolean animated);

    public void setLoading(boolean isLoading) {
    }

    public abstract void enterFullscreen();

    public abstract void exitFullscreen();
}
