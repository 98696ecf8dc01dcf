/*
 * Ad dislike callback tied to a feed action listener: a dislike releases the fragment's video, and
 * a removed item writes the fragment's feed cache.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.presenter.AdDislikeHandler;

final class DislikeCallback implements AdDislikeHandler.AdDislikeCallback {


    @Override
    public final void onItemRemoved() {
        outer.fragment.doCacheDB();
    }


    final FeedItemActionListener outer;

    DislikeCallback(FeedItemActionListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onDislike() {
        outer.fragment.releaseVideo();
    }
}
