/*
 * Turns completed user actions into StatusInfo messages posted on EventBus, and ignores user
 * loads.
 */
package com.ss.android.auto.fragment;

import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.account.model.BaseUser;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.messagebus.EventBus;

final class FollowUserActionListener implements UserActionManager.ActionListener {
    final FollowSubcribeFragment fragment;

    FollowUserActionListener(FollowSubcribeFragment followSubcribeFragment) {
        this.fragment = followSubcribeFragment;
    }

    @Override
    public final void onUserLoaded(int i, BaseUser baseUser) {
    }

    @Override
    public final void onUserActionDone(int i, int i2, BaseUser baseUser) {
        // Only action 1009 with a non-null user is handled: result 100 posts visible true, 101
        // posts visible false, and any other result posts nothing. Both messages put the user id
        // in subtitle and the media id in title, as text.
        if (i == 1009 && baseUser != null) {
            StatusInfo statusInfo;
            if (i2 == 100) {
                statusInfo = new StatusInfo();
                statusInfo.visible = true;
                statusInfo.subtitle = String.valueOf(baseUser.mUserId);
                statusInfo.title = String.valueOf(baseUser.mMediaId);
                EventBus.post(statusInfo);
            } else if (i2 == 101) {
                statusInfo = new StatusInfo();
                statusInfo.visible = false;
                statusInfo.subtitle = String.valueOf(baseUser.mUserId);
                statusInfo.title = String.valueOf(baseUser.mMediaId);
                EventBus.post(statusInfo);
            }
        }
    }
}
