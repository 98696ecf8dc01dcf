/*
 * Turns a tap on a top bar's follow button into a follow or unfollow request for the bar's user,
 * reporting the tap before the request starts.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.View;

import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;

/**
 * The follow button of a cell's top bar: follows the cell's user, or unfollows when the button
 * shows the user as followed, and records the tap. The bar updates itself when the action is
 * done.
 */
final class U11FollowClickListener implements View.OnClickListener {
    final U11TopTwoLineLayout layout;

    U11FollowClickListener(U11TopTwoLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        if (layout.layoutData == null || layout.layoutData.userId <= 0) {
            return;
        }
        // A selected button means followed, so the tap unfollows. The user object is marked with
        // the current state, the opposite of follow, before the action starts.
        boolean follow = !v.isSelected();
        layout.reportFollowClick(follow);
        BaseUser user = new BaseUser(layout.layoutData.userId);
        user.setIsFollowing(!follow);
        UserActionManager.getInstance(v.getContext()).startUserAction(user, follow, null);
    }
}
