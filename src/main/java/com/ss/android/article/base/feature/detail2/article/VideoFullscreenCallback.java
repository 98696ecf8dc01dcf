/*
 * Reacts to changes in video fullscreen visibility. It disables the activity's swipe gesture while
 * fullscreen and passes each change on to the fragment's listener when one is set.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.auto.videosupport.visibility.VisibilityListener;

final class VideoFullscreenCallback implements VisibilityListener {
    final NewArticleDetailFragment fragment;

    VideoFullscreenCallback(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.auto.videosupport.visibility.VisibilityListener
    public final void onVisibilityChanged(boolean z) {
        // Applies only while the fragment is alive and the display type is 0. Visibility true
        // turns swipe off, and false turns it back on.
        if (!this.fragment.isFinishing() && this.fragment.getCurrentDisplayType() == 0) {
            this.fragment.getDetailActivity().setSwipeEnabled(!z);
        }
        if (this.fragment.mVideoFullscreenListener != null) {
            this.fragment.mVideoFullscreenListener.onVisibilityChanged(z);
        }
    }
}
