/*
 * Tears down the video player unless the fragment is finishing: releases and clears
 * mVideoController, restores the window size with updateWindowSize(false), then calls
 * notifyWebVideoClose.
 */
package com.ss.android.article.base.feature.detail2.article;

final class VideoCloseRunnable implements Runnable {

    final NewArticleDetailFragment fragment;

    VideoCloseRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isFinishing()) {
            if (fragment.mVideoController != null) {
                fragment.mVideoController.release();
            }
            fragment.mVideoController = null;
            fragment.updateWindowSize(false);
            fragment.notifyWebVideoClose();
        }
    }
}
