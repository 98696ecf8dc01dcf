/*
 * Runnable that RecommendVideoClickHandler posts with a 400 ms delay. When run, it passes the
 * captured adapter and model to the handler's static showOnlyModelFeedLabels, so the labels belong
 * to the card that was clicked even if the list has moved since.
 */
package com.ss.android.globalcard.feed.click;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;

/**
 * {@link com.ss.android.globalcard.feed.click.RecommendVideoClickHandler}
 * 的延时任务
 */
final class RecommendVideoDelayTask implements Runnable {

    final SimpleRecyclerAdapter adapter;
    final FeedRecommendVideoModel model;
    final RecommendVideoClickHandler clickHandler;

    RecommendVideoDelayTask(RecommendVideoClickHandler clickHandler,final SimpleRecyclerAdapter adapter,final FeedRecommendVideoModel model){
        this.clickHandler = clickHandler;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void run() {
        RecommendVideoClickHandler.showOnlyModelFeedLabels(adapter, model);
    }
}
