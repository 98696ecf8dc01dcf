/*
 * Follow action listener that refreshes a follow message row when an action finishes for the user
 * that row shows.
 */
package com.ss.android.mine.message.holder;

import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;

/**
 * Shows the follow button's new state once a follow action on the message's user is done.
 */
final class FollowUserActionListener implements UserActionManager.ActionListener {
    final FollowMsgViewHolder holder;

    FollowUserActionListener(FollowMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUserActionDone(int errorCode, int actionType, BaseUser user) {
        if (holder.userMessage == null || user == null) {
            return;
        }
        BaseUser messageUser = holder.userMessage.getUser();
        // The match is by user id, so results for other users, e.g. from a recycled row, are
        // ignored. The refresh happens whatever the error code.
        if (messageUser != null && messageUser.mUserId == user.mUserId) {
            holder.updateFollowState();
        }
    }

    /**
     * User loads do not change the follow button.
     */
    @Override
    public void onUserLoaded(int errorCode, BaseUser user) {
    }
}
