/*
 * Runnable wrapper that lets the fragment's doVideoAutoPlay be scheduled and run later as a task.
 */
package com.ss.android.article.base.feature.feed.activity;

final class VideoAutoPlayTask implements Runnable {
    final FeedVideoAutoPlayFragment fragment;

    VideoAutoPlayTask(FeedVideoAutoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.doVideoAutoPlay();
    }
}
