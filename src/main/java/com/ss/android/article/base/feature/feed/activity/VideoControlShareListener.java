/*
 * Listener for the end of playback. When the played model can be shared, it puts a new
 * ShareController on the fragment and opens sharing with the third flag set to true; any other
 * model is ignored.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.share.ShareController;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.callback.IShareModel;

final class VideoControlShareListener implements FeedVideoControl.EndListener {

    @Override
    public final void onEnd() {
        if (model instanceof IShareModel) {
            // The new controller replaces the fragment's earlier one and gets no callback, unlike
            // the one built in the click share path.
            fragment.shareDialogHelper = new ShareController();
            fragment.shareDialogHelper.share(fragment.getActivity(), (IShareModel) model, true);
        }
    }


    final FeedFragment fragment;

    final IPlayModel model;

    VideoControlShareListener(FeedFragment fragment, IPlayModel iPlayModel) {
        this.fragment = fragment;
        model = iPlayModel;
    }
}
