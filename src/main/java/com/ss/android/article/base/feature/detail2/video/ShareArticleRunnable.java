/*
 * Shares the article from the fragment. It first sets the shared ShareEventReporter's content type
 * to pgc_video and its position to 3, so both values are in place before shareArticle(false) runs.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.share.ShareEventReporter;

/**
 * Runnable to share article.
 */
final class ShareArticleRunnable implements Runnable {

    final NewVideoDetailFragment fragment;

    ShareArticleRunnable(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ShareEventReporter.getInstance().setContentType("pgc_video");
        ShareEventReporter.getInstance().setSharePosition(3);
        fragment.shareArticle(false);
    }
}
