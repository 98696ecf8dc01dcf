/*
 * Deferred task that hands a feed ad's creative action back to the video auto-play fragment,
 * carrying the play model, adapter position and adapter captured at construction so the fragment
 * can act on them when the task finally runs.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;

final class AdCreativeActionTask implements Runnable {
    final FeedVideoAutoPlayFragment fragment;
    final IPlayModel playModel;
    final SimpleRecyclerAdapter adapter;
    final int position;

    AdCreativeActionTask(FeedVideoAutoPlayFragment fragment, IPlayModel iPlayModel, int i, SimpleRecyclerAdapter simpleRecyclerAdapter) {
        this.fragment = fragment;
        this.playModel = iPlayModel;
        this.position = i;
        this.adapter = simpleRecyclerAdapter;
    }

    @Override
    public final void run() {
        // Models that are not FeedAdModel are ignored, so scheduling this for a non-ad item does
        // nothing.
        if (this.playModel instanceof FeedAdModel) {
            fragment.performCreativeAdAction((FeedAdModel) this.playModel, this.position, this.adapter);
        }
    }
}
