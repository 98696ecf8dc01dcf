/*
 * Gives the player controller the fragment's existing full-screen media UI instead of building
 * one. The context is ignored, and whatever the field holds at call time is returned.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;

import com.ss.android.auto.playerframework.base.UiPlayerController;

/**
 * Factory for creating the full-screen media UI.
 */
final class MediaUiFactory implements UiPlayerController.MediaUiFactory {
    final NewVideoDetailFragment fragment;

    MediaUiFactory(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object createMediaUi(Context context) {
        return fragment.mMediaUiFullScreen;
    }
}
