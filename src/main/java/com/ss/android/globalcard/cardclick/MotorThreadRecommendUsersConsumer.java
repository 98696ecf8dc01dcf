/*
 * Rx consumer for the motor-thread card's recommended-users request. It holds the DriversPicModel,
 * adapter, row position and the FollowBean from the preceding follow. When the request emits, it
 * hands these and the cast result to the static MotorThreadClickHandler.onRecommendUsersLoaded.
 * All fields are final and set once in the constructor.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.simplemodel.DriversPicModel;

/**
 * Passes fetched recommended users, with the follow result that led to the fetch, on to the
 * handler.
 */
final class MotorThreadRecommendUsersConsumer implements io.reactivex.functions.Consumer<Object> {
    private final MotorThreadClickHandler presenter;
    private final DriversPicModel model;
    private final SimpleRecyclerAdapter adapter;
    private final int position;
    /**
     * Result of the follow that triggered this fetch, kept so the handler can act on both
     * responses together.
     */
    private final FollowBean followBean;

    MotorThreadRecommendUsersConsumer(MotorThreadClickHandler presenter, DriversPicModel model, SimpleRecyclerAdapter adapter, 
            int position, FollowBean followBean) {
        this.presenter = presenter;
        this.model = model;
        this.adapter = adapter;
        this.position = position;
        this.followBean = followBean;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The cast expects the recommend-users stream to emit RecommendUsersBean only.
        MotorThreadClickHandler.onRecommendUsersLoaded(model, adapter, position, followBean, (RecommendUsersBean) obj);
    }
}
