/*
 * Runnable that tells the fragment's refresh helper to show its content; onRefreshLoaded posts it
 * after each refresh result.
 */
package com.ss.android.article.base.feature.detail2.video;

final class DelayedAdapterRefresh implements Runnable {
    final RelatedVideoListFragment fragment;

    DelayedAdapterRefresh(RelatedVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.dataRefreshHelper.setContentShown(true);
    }
}
