/*
 * Builds a lighter player UI: a VideoUiDelegate over a PlayerBuilder holding status, mute and
 * event covers plus a texture surface layer.
 */
package com.ss.android.auto.videoplayer.autovideo.factory;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.feed.player.cover.MuteCover;
import com.ss.android.auto.videoplayer.autovideo.feed.player.cover.PlayerEventCover;
import com.ss.android.auto.videoplayer.autovideo.feed.player.cover.StatusCover;
import com.ss.android.auto.videoplayer.autovideo.feed.player.cover.TextureSurfaceLayer;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;

public final class LiteMediaUiFactory implements UiPlayerController.MediaUiFactory {
    @Override
    public final Object createMediaUi(Context context) {
        PlayerBuilder builder = new PlayerBuilder();
        builder.addComponent(new StatusCover());
        builder.addComponent(new MuteCover());
        builder.addComponent(new PlayerEventCover());
        builder.addComponent(new TextureSurfaceLayer());
        return new VideoUiDelegate(builder);
    }
}
