package com.ss.android.auto.videoplayer.autovideo.factory;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.ui.layer.cover.CoverControlComponent;
import com.ss.android.auto.videoplayer.autovideo.ui.layer.cover.CoverProgressComponent;
import com.ss.android.auto.videoplayer.autovideo.ui.layer.cover.CoverSurfaceComponent;
import com.ss.android.auto.videoplayer.autovideo.ui.layer.cover.CoverViewComponent;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;

/**
 * Builds the lightweight player UI from the cover components. Unlike the other factories, the
 * surface component is added last, after the view, control and progress components.
 */
public final class LiteMediaUiFactory implements UiPlayerController.MediaUiFactory {
    @Override
    public final Object createMediaUi(Context context) {
        // The builder and every component are created per call, so each returned delegate owns its
        // own set.
        PlayerBuilder builder = new PlayerBuilder();
        builder.addComponent(new CoverViewComponent());
        builder.addComponent(new CoverControlComponent());
        builder.addComponent(new CoverProgressComponent());
        builder.addComponent(new CoverSurfaceComponent());
        return new VideoUiDelegate(builder);
    }
}
