/*
 * Delayed task that FeedAtlasClickHandler posts on mainHandler 400 ms after a plain card click;
 * when it runs, it passes the captured adapter and atlas model to the static
 * showOnlyModelFeedLabels.
 */
package com.ss.android.globalcard.feed.click;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;

final class AtlasTagDelayTask implements Runnable {
    final FeedAtlasClickHandler handler;
    final SimpleRecyclerAdapter adapter;
    final FeedAtlasModel model;

    /**
     * The constructor keeps references, so the model's state at run time, not at posting time, is
     * what the label call sees.
     */
    AtlasTagDelayTask(FeedAtlasClickHandler feedAtlasClickHandler, SimpleRecyclerAdapter simpleRecyclerAdapter, FeedAtlasModel feedAtlasModel) {
        this.handler = feedAtlasClickHandler;
        this.adapter = simpleRecyclerAdapter;
        this.model = feedAtlasModel;
    }

    @Override
    public final void run() {
        FeedAtlasClickHandler.showOnlyModelFeedLabels(this.adapter, this.model);
    }
}
