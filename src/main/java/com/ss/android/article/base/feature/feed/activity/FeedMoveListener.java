/*
 * Mutes the feed video player whenever the feed fragment's refresh header moves, provided the
 * hosting activity is a VideoControllerHost.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.basicapi.framework.view.BaseRefreshHeader;

final class FeedMoveListener implements BaseRefreshHeader.OnMoveListener {
    final FeedFragment fragment;

    FeedMoveListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMove() {
        // A null or non-host activity fails the instanceof test. The controller is cast to
        // FeedVideoControl without a check.
        if (fragment.getActivity() instanceof VideoControllerHost) {
            FeedVideoControl control = (FeedVideoControl) ((VideoControllerHost) fragment.getActivity()).getTTVideoController();
            control.setMuted(true);
        }
    }
}
