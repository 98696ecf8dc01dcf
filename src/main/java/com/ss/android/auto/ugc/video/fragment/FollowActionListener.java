/*
 * Keeps the V2 detail page's follow state in step with user actions. Only action 1009 with state
 * 100 or 101 counts, and only when the user is the post's author. It then updates the shared
 * subscribe cache and refreshes the follow button and the title-bar user view. For a logged-in
 * user it also writes the follow flag into the post bean and refreshes the title-bar text.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.newmedia.helper.SubscribeDataManager;

final class FollowActionListener implements UserActionManager.ActionListener {
    
    private final UgcDetailFragmentV2 fragment;
    
    FollowActionListener(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onUserActionDone(int action, int state, BaseUser baseUser) {
        if (fragment.isFinishing())
            return;
        switch (action) {
            case 1009:
                if (state == 100 || state == 101) {
                    // Events for other users, or that arrive before the info bean is loaded, are
                    // ignored.
                    if (baseUser != null && fragment.mMotorUgcInfoBean != null && baseUser.mUserId == UgcInfoHelper.getUserId(fragment.mMotorUgcInfoBean)) {
                        // State 100 stores subscribed as true and 101 as false; the id is parsed
                        // from the profile's user_id string, so a non-numeric id throws
                        // NumberFormatException here.
                        SubscribeDataManager.setSubscribed(Long.parseLong(fragment.mMotorUgcInfoBean.motor_profile_info.user_id), state == 100 ? true : false);
                        fragment.mUgcInfoView.updateFollowState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
                        fragment.mUgcTitleBarUserInfoView.updateUserState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
                        // The bean's follow flag changes only for a logged-in user, while the
                        // cache and the views are refreshed either way.
                        if (SpipeData.getInstance().isLogin()) {
                            UgcInfoHelper.setFollowState(fragment.mMotorUgcInfoBean, state == 100 ? true : false);
                            fragment.mUgcTitleBarUserInfoView.updateInfoText();
                        }
                    }
                }
                break;
        }
    }
    
    @Override
    public final void onUserLoaded(int i, BaseUser baseUser) {
    }
}
