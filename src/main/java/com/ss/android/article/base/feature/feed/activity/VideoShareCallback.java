/*
 * End-of-video listener that opens the share flow for the played model once playback ends, using a
 * new ShareController and the fragment's activity.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.share.ShareController;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;

final class VideoShareCallback implements FeedVideoControl.EndListener {
    final FeedVideoAutoPlayFragment fragment;
    final IPlayModel playModel;

    VideoShareCallback(FeedVideoAutoPlayFragment fragment, IPlayModel iPlayModel) {
        this.fragment = fragment;
        this.playModel = iPlayModel;
    }

    @Override
    public final void onEnd() {
        // Only models that also implement IShareModel are shared; for any other model the end
        // event does nothing.
        if (this.playModel instanceof IShareModel) {
            new ShareController().share(fragment.getActivity(), (IShareModel) this.playModel, true);
        }
    }
}
