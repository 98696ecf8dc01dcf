/*
 * Reacts to the response of a follow request made from a drivers-text card. On a successful follow
 * it marks the user as favored through the module's user-action callback, then starts a
 * recommended-users fetch whose success and failure consumers receive the click handler, model,
 * row position and follow result. Every other response repaints the row with payload 113. All
 * state is captured in the constructor and is not changed afterwards.
 */
package com.ss.android.globalcard.cardclick;

import android.arch.lifecycle.LifecycleOwner;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FollowBean;
import com.ss.android.globalcard.simplemodel.DriversTextModel;
import com.ss.android.globalcard.util.FollowApi;

import io.reactivex.functions.Consumer;

/**
 * Handles the follow request result; only a successful response that reports following goes on to
 * recommended users.
 */
final class DriversTextFollowConsumer implements Consumer {
    private final DriversTextClickHandler clickHandler;
    private final DriversTextModel model;
    private final LifecycleOwner lifecycleOwner;
    private final SimpleRecyclerAdapter adapter;
    /**
     * Row index captured at click time. The same value is used for the repaint and is handed on to
     * the recommendation consumer.
     */
    private final int position;
    @Override
	public final void accept(Object obj) {
        // The cast assumes the follow stream emits FollowBean. Any other type throws
        // ClassCastException.
        final FollowBean result = (FollowBean) obj;
        if (result.isSuccess()) {
            if (result.isFollowing) {
                // Long.parseLong throws NumberFormatException on a non-numeric or empty user id,
                // which aborts this consumer before the button redraw.
                GlobalCardModuleCallbacks.getUserActionCallback().setFavored(Long.parseLong(this.model.user_info.userId), true);
                // The user id is passed as the original string, not the parsed long. The same
                // FollowBean goes to both consumers, so the next step still has the follow
                // response.
                FollowApi.fetchRecommendUsers(this.model.user_info.userId, this.lifecycleOwner, new RecommendUsersConsumer(this.clickHandler,
                        this.model, this.adapter, this.position, result), new FollowConsumer(this.clickHandler, result, this.model));
                return;
            }
        }

        // Any failure or not-following result resets the button with payload 113.
        this.adapter.notifyItemChanged(this.position, Integer.valueOf(113));
    }

    /**
     * Built when the card is clicked. The position is not updated if rows move before the response
     * arrives.
     */
    DriversTextFollowConsumer(DriversTextClickHandler clickHandler, DriversTextModel model, LifecycleOwner lifecycleOwner, SimpleRecyclerAdapter adapter, int position) {

        this.clickHandler = clickHandler;
        this.model = model;
        this.lifecycleOwner = lifecycleOwner;
        this.adapter = adapter;
        this.position = position;
    }
}
