/*
 * RxJava consumer that handles the result of a follow request made from a post card. When the
 * result is both successful and following, it marks the author as favored. It then fetches
 * recommended users, passing two consumers built from the same presenter, model and follow result.
 * Any other result just redraws the item with payload 113.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.util.FollowApi;

final class FollowClickConsumer implements io.reactivex.functions.Consumer<Object> {
    private final MotorThreadClickHandler presenter;
    private final DriversPicModel model;
    private final android.arch.lifecycle.LifecycleOwner lifecycle;
    private final SimpleRecyclerAdapter adapter;
    private final int position;

    FollowClickConsumer(MotorThreadClickHandler presenter, DriversPicModel model, android.arch.lifecycle.LifecycleOwner lifecycle, 
            SimpleRecyclerAdapter adapter, int position) {
        this.presenter = presenter;
        this.model = model;
        this.lifecycle = lifecycle;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) {
        // The received object is cast to FollowBean without a check, so any other type throws
        // ClassCastException.
        FollowBean followBean = (FollowBean) obj;
        if (followBean.isSuccess() && followBean.isFollowing) {
            // The author's userId must parse as a long, or NumberFormatException is thrown before
            // the fetch starts.
            GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(model.user_info.userId), true);
            FollowApi.fetchRecommendUsers(model.user_info.userId, lifecycle,
                new MotorThreadRecommendUsersConsumer(presenter, model, adapter, position, followBean),
                new FollowStatusConsumer(presenter, followBean, model));
        } else {
            adapter.notifyItemChanged(position, 113);
        }
    }
}
