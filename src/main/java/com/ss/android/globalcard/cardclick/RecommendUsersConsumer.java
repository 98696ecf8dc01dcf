/*
 * RxJava Consumer that takes a RecommendUsersBean. It passes that bean, together with the model,
 * adapter, row position and FollowBean captured at construction, to
 * DriversTextClickHandler.onRecommendUsersLoaded.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.simplemodel.DriversTextModel;

import io.reactivex.functions.Consumer;

final class RecommendUsersConsumer implements Consumer {
    private final DriversTextClickHandler parent;
    private final DriversTextModel model;
    private final SimpleRecyclerAdapter adapter;
    private final int position;
    private final FollowBean followBean;

    RecommendUsersConsumer(DriversTextClickHandler driversTextClickHandler, DriversTextModel driversTextModel, SimpleRecyclerAdapter simpleRecyclerAdapter, int position, FollowBean followBean) {
        this.parent = driversTextClickHandler;
        this.model = driversTextModel;
        this.adapter = simpleRecyclerAdapter;
        this.position = position;
        this.followBean = followBean;
    }

    /**
     * The emitted value is cast to RecommendUsersBean, so a value of any other type throws
     * ClassCastException out of accept.
     */
    @Override
    public final void accept(Object obj) throws Exception {
        RecommendUsersBean recommendUsersBean = (RecommendUsersBean) obj;
        DriversTextClickHandler.onRecommendUsersLoaded(this.model, this.adapter, this.position, this.followBean, recommendUsersBean);
    }
}
