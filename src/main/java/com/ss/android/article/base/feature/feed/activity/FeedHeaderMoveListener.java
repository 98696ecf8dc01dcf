/*
 * Mutes the feed video player whenever the header fragment's refresh header moves, provided the
 * hosting activity is a VideoControllerHost.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.basicapi.framework.view.BaseRefreshHeader;

final class FeedHeaderMoveListener implements BaseRefreshHeader.OnMoveListener {
    final FeedHeaderImplFragment fragment;

    FeedHeaderMoveListener(FeedHeaderImplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMove() {
        // The instanceof test also skips a null activity. The controller is cast without a check,
        // so the host is assumed to return a FeedVideoControl.
        if (fragment.getActivity() instanceof VideoControllerHost) {
            FeedVideoControl control = (FeedVideoControl) ((VideoControllerHost) fragment.getActivity()).getTTVideoController();
            control.setMuted(true);
        }
    }
}
