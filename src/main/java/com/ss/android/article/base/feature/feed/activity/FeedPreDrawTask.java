/*
 * Runnable posted by the pre-draw listener that calls runDelayTasks on the DelayTaskRunner
 * singleton.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.article.common.task.DelayTaskRunner;

final class FeedPreDrawTask implements Runnable {
    final FeedPreDrawListener preDrawListener;

    FeedPreDrawTask(FeedPreDrawListener listener) {
        this.preDrawListener = listener;
    }

    @Override
    public final void run() {
        DelayTaskRunner.getInstance().runDelayTasks();
    }

}
