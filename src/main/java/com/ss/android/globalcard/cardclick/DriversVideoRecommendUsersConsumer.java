/*
 * Second stage of the drivers-video follow chain. When the recommendation request emits, it passes
 * the card model, adapter, row position, the earlier FollowBean and the RecommendUsersBean to the
 * static DriversVideoClickHandler.onRecommendUsersLoaded. All handling of the result lives in that
 * static method. This class only carries state from the follow request over to the recommendation
 * request.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the recommended-users request that follows a successful follow.
 */
final class DriversVideoRecommendUsersConsumer implements Consumer {
    private final SimpleRecyclerAdapter adapter;
    private final FollowBean bean;
    private final DriversVideoClickHandler helper;
    private final DriversVideoModel model;
    /**
     * Row index from the original click, forwarded unchanged even if the list has changed since.
     */
    private final int position;

    /**
     * The FollowBean from the follow step is kept, so the recommendation result can be handled
     * together with it.
     */
    DriversVideoRecommendUsersConsumer(DriversVideoClickHandler driversVideoClickHandler, DriversVideoModel driversVideoModel, SimpleRecyclerAdapter simpleRecyclerAdapter, int position, FollowBean followBean) {
        this.helper = driversVideoClickHandler;
        this.model = driversVideoModel;
        this.adapter = simpleRecyclerAdapter;
        this.position = position;
        this.bean = followBean;
    }

    @Override
    public final void accept(Object result) throws Exception {
        // Casts the result to RecommendUsersBean. Any other type throws ClassCastException.
        DriversVideoClickHandler.onRecommendUsersLoaded(this.model, this.adapter, this.position, this.bean, (RecommendUsersBean) result);
    }
}
