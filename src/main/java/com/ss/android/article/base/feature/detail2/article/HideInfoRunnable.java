/*
 * When run, calls the fragment's toggleInfo with false, 4 and false, so the call can be posted for
 * later.
 */
package com.ss.android.article.base.feature.detail2.article;

final class HideInfoRunnable implements Runnable {
    final NewArticleDetailFragment fragment;

    HideInfoRunnable(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public final void run() {
        this.fragment.toggleInfo(false, 4, false);
    }
}
