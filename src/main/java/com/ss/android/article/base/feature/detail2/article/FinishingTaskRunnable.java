/*
 * Polls every 100 ms until the web content has loaded or 1500 ms have passed since
 * mStartCheckFinishTime, then marks loading finished and runs doOnBackPressed.
 */
package com.ss.android.article.base.feature.detail2.article;

final class FinishingTaskRunnable implements Runnable {

    final NewArticleDetailFragment fragment;

    FinishingTaskRunnable(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.mIsWebLoadFinished && System.currentTimeMillis() - fragment
                .mStartCheckFinishTime <= 1500L) {
            // Removing first keeps at most one pending copy of mFinishingTask on the handler.
            fragment.mHandler.removeCallbacks(fragment.mFinishingTask);
            fragment.mHandler.postDelayed(fragment.mFinishingTask, 100);
        } else {
            fragment.mIsWebLoadFinished = true;
            fragment.doOnBackPressed();
        }
    }
}
