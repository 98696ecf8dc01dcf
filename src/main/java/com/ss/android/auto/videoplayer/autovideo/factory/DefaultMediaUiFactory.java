/*
 * Builds the default player UI: a VideoUiDelegate wrapping a PlayerBuilder that holds four
 * components, a surface layer, a progress overlay, a mini progress view and a control view.
 */
package com.ss.android.auto.videoplayer.autovideo.factory;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.controls.MiniProgressView;
import com.ss.android.auto.videoplayer.autovideo.controls.ProgressOverlay;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;
import com.ss.android.auto.videosupport.ui.controls.VideoControlView;

public final class DefaultMediaUiFactory implements UiPlayerController.MediaUiFactory {
    @Override
    public final Object createMediaUi(Context context) {
        PlayerBuilder builder = new PlayerBuilder();
        builder.addComponent(new SurfaceVideoLayer());
        builder.addComponent(new ProgressOverlay());
        builder.addComponent(new MiniProgressView());
        builder.addComponent(new VideoControlView());
        return new VideoUiDelegate(builder);
    }
}
