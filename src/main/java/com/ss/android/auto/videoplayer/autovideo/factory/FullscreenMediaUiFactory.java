/*
 * Builds the fullscreen player UI: a VideoUiDelegate wrapping a PlayerBuilder that holds a surface
 * layer, an overlay view, a full control view and a player control view.
 */
package com.ss.android.auto.videoplayer.autovideo.factory;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.controls.FullControlView;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.ui.controls.PlayerControlView;
import com.ss.android.auto.videosupport.ui.controls.PlayerOverlayView;
import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;

public final class FullscreenMediaUiFactory implements UiPlayerController.MediaUiFactory {
    @Override
    public final Object createMediaUi(Context context) {
        PlayerBuilder builder = new PlayerBuilder();
        builder.addComponent(new SurfaceVideoLayer());
        builder.addComponent(new PlayerOverlayView());
        builder.addComponent(new FullControlView());
        builder.addComponent(new PlayerControlView());
        return new VideoUiDelegate(builder);
    }
}
