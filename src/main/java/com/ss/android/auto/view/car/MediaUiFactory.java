/*
 * Builds the player UI for the car video header. Each call assembles a fresh PlayerBuilder with
 * surface, overlay, control and player components and wraps it in a VideoUiDelegate, the type
 * PlayClickListener casts getMediaUi results to.
 */
package com.ss.android.auto.view.car;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.controls.FullControlView;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.ui.controls.PlayerOverlayView;
import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;
import com.ss.android.auto.videosupport.ui.controls.VideoControlView;

final class MediaUiFactory implements UiPlayerController.MediaUiFactory {
    final CarVideoHeaderFragment fragment;

    MediaUiFactory(CarVideoHeaderFragment carVideoHeaderFragment) {
        this.fragment = carVideoHeaderFragment;
    }

    @Override // com.ss.android.auto.playerframework.base.UiPlayerController.MediaUiFactory
    public final Object createMediaUi(Context context) {
        // New component instances are created on every call, so two media UIs never share a view.
        PlayerBuilder playerBuilder = new PlayerBuilder();
        playerBuilder.setSurfaceComponent(new SurfaceVideoLayer());
        playerBuilder.setStatusComponent(new PlayerOverlayView());
        playerBuilder.setControlComponent(new FullControlView());
        playerBuilder.setPlayerComponent(new VideoControlView());
        // The controller receives this as a plain Object, which is why callers cast
        // getMediaUi() back to VideoUiDelegate.
        return new VideoUiDelegate(playerBuilder);
    }
}
