/*
 * Drivers-video counterpart of the follow-response handling. A successful follow marks the user as
 * favored and chains FollowApi.loadRecommendUsers, with DriversVideoRecommendUsersConsumer on
 * success and FollowFailConsumer on failure. Any other response repaints the row with payload 113.
 * The fields are final and set once, and accept reads them into locals before acting.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.util.FollowApi;

import io.reactivex.functions.Consumer;

/**
 * Success handler for a follow request on a drivers-video card. It holds everything needed to
 * either load recommended users or refresh one adapter row.
 */
final class DriversVideoFollowConsumer implements Consumer {
    /**
     * Adapter whose row at position is either repainted here or handed to the recommendation step.
     */
    private final SimpleRecyclerAdapter adapter;
    private final DriversVideoClickHandler helper;
    private final android.arch.lifecycle.LifecycleOwner lifecycle;
    private final DriversVideoModel model;
    private final int position;

    /**
     * The handler, model, lifecycle, adapter and row position are captured at click time. A later
     * data change can leave the position pointing at a different row.
     */
    DriversVideoFollowConsumer(DriversVideoClickHandler driversVideoClickHandler, DriversVideoModel driversVideoModel, android.arch.lifecycle.LifecycleOwner lifecycle, SimpleRecyclerAdapter simpleRecyclerAdapter, int position) {
        this.helper = driversVideoClickHandler;
        this.model = driversVideoModel;
        this.lifecycle = lifecycle;
        this.adapter = simpleRecyclerAdapter;
        this.position = position;
    }

    /**
     * The response must be non-null, because isSuccess is called on it directly.
     */
    @Override
    public final void accept(Object result) {
        DriversVideoClickHandler driversVideoClickHandler = this.helper;
        DriversVideoModel driversVideoModel = this.model;
        android.arch.lifecycle.LifecycleOwner lifecycle = this.lifecycle;
        SimpleRecyclerAdapter simpleRecyclerAdapter = this.adapter;
        int position = this.position;
        // Only FollowBean responses are expected. Any other type throws ClassCastException here,
        // before anything is updated.
        FollowBean followBean = (FollowBean) result;
        // Recommendations are fetched only when the server reports success and that the user is
        // now followed. Every other result just repaints the row.
        if (followBean.isSuccess() && followBean.isFollowing) {
            // Long.parseLong throws NumberFormatException if userId is not a decimal number, and
            // the recommendation request is then never made.
            GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(driversVideoModel.user_info.userId), true);
            // The follow result is passed on, so both the recommendation success path and the
            // failure path can still see it.
            FollowApi.loadRecommendUsers(driversVideoModel.user_info.userId, lifecycle, new DriversVideoRecommendUsersConsumer(driversVideoClickHandler, driversVideoModel, simpleRecyclerAdapter, position, followBean), new FollowFailConsumer(driversVideoClickHandler, followBean, driversVideoModel));
            return;
        }
        // Payload 113 asks the adapter for a partial rebind of this row rather than a full rebind.
        simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(113));
    }
}
