/*
 * Supplies the player controller with its media UI: each createMediaUi call builds a PlayerBuilder
 * holding a surface layer, an overlay, a lite control view and a video control view, and wraps it
 * in a VideoUiDelegate.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.litecontrols.LiteControlView;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.ui.controls.PlayerOverlayView;
import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;
import com.ss.android.auto.videosupport.ui.controls.VideoControlView;

final class DetailMediaUiFactory implements UiPlayerController.MediaUiFactory {

    final NewArticleDetailFragment fragment;

    DetailMediaUiFactory(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createMediaUi(Context context) {
        // A fresh builder and fresh components are made per call, so players created from this
        // factory share no UI pieces.
        PlayerBuilder builder = new PlayerBuilder();
        builder.addComponent(new SurfaceVideoLayer());
        builder.addComponent(new PlayerOverlayView());
        builder.addComponent(new LiteControlView());
        builder.addComponent(new VideoControlView());

        return new VideoUiDelegate(builder);
    }
}
