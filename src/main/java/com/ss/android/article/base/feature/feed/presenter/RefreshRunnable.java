/*
 * Forces a reload through loadData(true), which starts a network load even while one runs, once
 * the database is loaded.
 */
package com.ss.android.article.base.feature.feed.presenter;

final class RefreshRunnable implements Runnable {
    final SubscribedVideoPgcManager owner;

    RefreshRunnable(SubscribedVideoPgcManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadData(true);
    }
}
