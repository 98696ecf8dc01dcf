/*
 * Defines a lighter presenter base over ControlComponent. Its progress, section-point and buffer
 * callbacks are empty defaults, so a subclass overrides only the updates it displays.
 */
package com.ss.android.auto.videosupport.ui.base;

import com.ss.android.auto.playerframework.custom.component.ControlComponent;
import com.ss.android.auto.playerframework.custom.listener.PlayerControlListener;
import com.ss.android.auto.videosupport.model.ThumbModel;

import java.util.List;

public abstract class BaseControlPresenter<T extends PlayerControlListener> extends ControlComponent<T> {

    public void onProgress(long progress) {
    }

    public void setSectionPoints(List<ThumbModel> sectionPoints, long duration) {
    }

    public void onBufferProgress(long percent) {
    }
}
