package com.ss.android.article.base.feature.feed.activity;

/**
 * Posted task that runs the fragment's visible-to-user auto play.
 */
final class VisibleAutoPlayTask implements Runnable {
    final FeedVideoAutoPlayFragment fragment;

    VisibleAutoPlayTask(FeedVideoAutoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.doVisibleToUserAutoPlay();
    }
}
