/*
 * Handles messages on the given looper for UgcDetailFragment and ignores them once the fragment is
 * finishing. When a message carries an Exception, it refreshes the follow state in the info view
 * and the title bar user view for the profile's user id.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UgcInfoHandler extends Handler {
    final UgcDetailFragment fragment;

    UgcInfoHandler(UgcDetailFragment ugcdetailfragment, Looper looper) {
        super(looper);
        fragment = ugcdetailfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (fragment.isFinishing()) {
            return;
        }
        switch (message.what) {
            case 101:
                break;
        }
        if (message.obj instanceof Exception) {
            fragment.mUgcInfoView.refreshFollowState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
            fragment.mUgcTitleBarUserInfoView.updateUserState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
        }
    }
}
