/*
 * Runs the fragment's primary-page refresh only when the database cache is flagged expired,
 * clearing isDbCacheExpire first so a repeated run does nothing until the flag is set again.
 */
package com.ss.android.article.base.feature.feed.activity;

final class FeedDbCacheExpireTask implements Runnable {
    final FeedFragment feedFragment;

    FeedDbCacheExpireTask(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final void run() {
        if (feedFragment.isDbCacheExpire) {
            feedFragment.isDbCacheExpire = false;
            feedFragment.handleEnterPrimaryPageRefresh(true);
        }
    }
}
