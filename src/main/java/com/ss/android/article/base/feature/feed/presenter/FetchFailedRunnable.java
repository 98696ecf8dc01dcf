/*
 * Clears the manager's netLoading flag after a failed network load, so later loadData calls can
 * start another.
 */
package com.ss.android.article.base.feature.feed.presenter;

final class FetchFailedRunnable implements Runnable {
    final SubscribedVideoPgcManager.NetLoadTask owner;

    FetchFailedRunnable(SubscribedVideoPgcManager.NetLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.manager.netLoading = false;
    }
}
