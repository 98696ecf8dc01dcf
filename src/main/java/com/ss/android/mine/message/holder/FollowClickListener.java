/*
 * Throttled click on a follow message's button. It follows the message's user, or unfollows one
 * already followed, then refreshes the button.
 */
package com.ss.android.mine.message.holder;

import android.view.View;

import com.ss.android.account.model.BaseUser;
import com.ss.android.utils.ThrottledClickListener;

/**
 * A click on a follow message's button follows the message's user, or unfollows one already
 * followed; nothing happens while a request for the user is running.
 */
final class FollowClickListener extends ThrottledClickListener {
    final FollowMsgViewHolder holder;

    FollowClickListener(FollowMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (holder.userMessage == null) {
            return;
        }
        BaseUser user = holder.userMessage.getUser();
        // A user with a request still in progress is skipped, so taps during loading do nothing.
        if (user == null || user.mIsLoading) {
            return;
        }
        // The flag is the inverse of the current state, e.g. a followed user gets false, meaning
        // unfollow. The button is refreshed only when the action was started.
        if (holder.accountManager.startUserAction(user, !user.isFollowing(), "message_list")) {
            holder.updateFollowState();
        }
    }
}
