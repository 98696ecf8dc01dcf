/*
 * Mutes the feed video controller whenever the refresh header reports movement, provided the
 * host's activity is a VideoControllerHost; otherwise the move is ignored.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.basicapi.framework.view.BaseRefreshHeader;

final class VideoControlCallback implements BaseRefreshHeader.OnMoveListener {
    private final MotorFeedBaseFragment host;

    @Override // com.ss.android.basicapi.framework.view.BaseRefreshHeader.OnMoveListener
    public final void onMove() {
        // The controller is cast to FeedVideoControl without a check, so the activity's controller
        // must be of that type.
        if ((this.host.getActivity() instanceof VideoControllerHost)) {
            ((FeedVideoControl) ((VideoControllerHost) this.host.getActivity()).getTTVideoController()).setMuted(true);
        }
    }

    VideoControlCallback(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }
}
