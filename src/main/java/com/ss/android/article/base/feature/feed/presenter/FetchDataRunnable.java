/*
 * Starts a fresh network load for the manager; loadData queues it until the database load ends.
 */
package com.ss.android.article.base.feature.feed.presenter;

final class FetchDataRunnable implements Runnable {
    final SubscribedVideoPgcManager owner;

    FetchDataRunnable(SubscribedVideoPgcManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.new NetLoadTask().start();
    }
}
