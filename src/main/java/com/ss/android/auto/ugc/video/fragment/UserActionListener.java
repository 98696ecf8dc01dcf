/*
 * Keeps the detail page's follow state in step with account actions. When action 1009 finishes
 * with result 100 or 101 for the user the page's bean names, it records the subscription and
 * refreshes both user views. For a logged-in user it also updates the bean's follow state and the
 * title bar text.
 */
package com.ss.android.auto.ugc.video.fragment;

import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.newmedia.helper.SubscribeDataManager;

final class UserActionListener implements UserActionManager.ActionListener {
    final UgcDetailFragment fragment;

    UserActionListener(UgcDetailFragment ugcdetailfragment) {
        fragment = ugcdetailfragment;
    }

    @Override
    public final void onUserActionDone(int i, int j, BaseUser baseuser) {
        if (fragment.isFinishing()) {
            return;
        }
        // Every action code except 1009 returns here; results other than 100 and 101 are dropped
        // just after.
        switch (i) {
            default:
                return;

            case 1009:
                break;
        }
        if (j != 100 && j != 101) {
            return;
        }
        if (baseuser != null && fragment.mMotorUgcInfoBean != null && baseuser.mUserId == UgcInfoHelper.getUserId(fragment.mMotorUgcInfoBean)) {
            boolean flag;
            // Result 100 sets subscribed to true, and 101 sets it to false.
            if (j == 100) {
                flag = true;
            } else {
                flag = false;
            }
            // Parses motor_profile_info.user_id as a long, so the id string must be numeric or
            // parseLong throws NumberFormatException.
            SubscribeDataManager.setSubscribed(Long.parseLong(fragment.mMotorUgcInfoBean.motor_profile_info.user_id), flag);
            fragment.mUgcInfoView.refreshFollowState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
            fragment.mUgcTitleBarUserInfoView.updateUserState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
            // The bean's follow state and info text change only when logged in; the subscription
            // record and view refresh above happen either way.
            if (SpipeData.getInstance().isLogin()) {
                UgcInfoHelper.setFollowState(fragment.mMotorUgcInfoBean, flag);
                fragment.mUgcTitleBarUserInfoView.updateInfoText();
            }
        }
    }

    @Override
    public final void onUserLoaded(int i, BaseUser baseuser) {
    }
}
