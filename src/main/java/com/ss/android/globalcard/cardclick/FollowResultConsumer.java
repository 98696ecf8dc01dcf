/*
 * Receives the reply to a follow request started from a user card. On a successful follow it
 * records the favored state for the user and broadcasts a StatusInfo carrying the user id.
 * Otherwise it asks the adapter to redraw the row with payload 113.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.simplemodel.ugc.UgcFindUserContentModel;

import io.reactivex.functions.Consumer;

final class FollowResultConsumer implements Consumer<FollowBean> {

    private final UgcFindUserContentModel model;

    private final SimpleRecyclerAdapter simpleRecyclerAdapter;

    private final int position;

    private final UgcUserClickHandler handler;

    FollowResultConsumer(final UgcUserClickHandler handler, final UgcFindUserContentModel model,
                         final SimpleRecyclerAdapter simpleRecyclerAdapter, final int position) {
        this.handler = handler;
        this.model = model;
        this.simpleRecyclerAdapter = simpleRecyclerAdapter;
        this.position = position;
    }

    @Override
    public void accept(FollowBean followBean) throws Exception {
        // Both isSuccess and isFollowing must hold. A successful reply that is not following takes
        // the else branch.
        if (followBean.isSuccess() && followBean.isFollowing) {
            // user_id is parsed as a long, so a non-numeric or null id throws
            // NumberFormatException here, and nothing after this line runs.
            GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(model.user_id), followBean.isFollowing);
            StatusInfo statusInfo = new StatusInfo();
            statusInfo.visible = followBean.isFollowing;
            // subtitle carries the user id and visible carries the follow state, which is true on
            // this path.
            statusInfo.subtitle = model.user_id;
            GlobalCardModuleCallbacks.getValueCallback().onValueChanged(statusInfo);
        } else {

            // Payload 113 is the same one refreshItem sends after a request error, so both paths
            // redraw the row the same way.
            simpleRecyclerAdapter.notifyItemChanged(position, Integer.valueOf(113));
        }
    }
}
