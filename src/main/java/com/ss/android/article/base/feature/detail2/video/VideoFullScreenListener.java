/*
 * Adjusts the detail page when the player's full-screen state changes. In full screen the back
 * button is hidden and swipe-back is disabled, and both are restored on leaving it. Every pause
 * and end-of-video overlay is hidden on each change, in either direction.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.ss.android.auto.videosupport.visibility.VisibilityListener;

/**
 * Listener for full-screen visibility changes.
 */
final class VideoFullScreenListener implements VisibilityListener {
    final NewVideoDetailFragment fragment;

    VideoFullScreenListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVisibilityChanged(boolean isFullScreen) {
        if (fragment.backBtn != null) {
            fragment.backBtn.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }
        // Swipe-back is left untouched while the fragment is finishing.
        if (!fragment.isFinishing()) {
            fragment.getDetailActivity().setSwipeBackEnabled(!isFullScreen);
        }
        // Overlays are hidden unconditionally, so none carries over between the inline and
        // full-screen layouts.
        if (fragment.mVideoPauseAdLayout != null) {
            fragment.mVideoPauseAdLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteAdLayout != null) {
            fragment.mVideoCompleteAdLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteAuthorLayout != null) {
            fragment.mVideoCompleteAuthorLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteCommercialLayout != null) {
            fragment.mVideoCompleteCommercialLayout.setVisibility(View.GONE);
        }
        if (fragment.mVideoCompleteSeriesLayout != null) {
            fragment.mVideoCompleteSeriesLayout.setVisibility(View.GONE);
        }
    }
}
