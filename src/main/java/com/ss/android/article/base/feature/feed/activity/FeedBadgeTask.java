/*
 * Clears the host activity's badge by calling setBadge(0, 0L), but only while the fragment's
 * refresh manager is in refresh mode 1001 or 1003 and the fragment is attached to an activity
 * implementing FeedHost.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v4.app.FragmentActivity;

import com.ss.android.article.base.feature.feed.FeedHost;

final class FeedBadgeTask implements Runnable {
    final FeedFragment feedFragment;

    FeedBadgeTask(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final void run() {
        if (feedFragment.mRefreshManager.getRefreshMode() != 1001 && feedFragment.mRefreshManager.getRefreshMode() != 1003)
            return;
        FragmentActivity activity = feedFragment.getActivity();
        if (activity == null) return;
        if (!(activity instanceof FeedHost)) return;
        ((FeedHost) activity).setBadge(0, 0L);
    }

}
