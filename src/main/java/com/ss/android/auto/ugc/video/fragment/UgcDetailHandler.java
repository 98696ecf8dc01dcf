/*
 * Handler on the given looper that serves UgcDetailFragmentV2 and ignores every message once the
 * fragment is finishing. A message whose obj is an Exception makes it refresh the follow button
 * and the title-bar user state. Both use the post author's id.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class UgcDetailHandler extends Handler {
    
    private final UgcDetailFragmentV2 fragment;
    
    UgcDetailHandler(UgcDetailFragmentV2 ugcDetailFragmentV2, Looper looper) {
        super(looper);
        fragment = ugcDetailFragmentV2;
    }
    
    @Override
    public final void handleMessage(Message message) {
        if (fragment.isFinishing())
            return;
        if (message.what == 101) {
            Object obj = message.obj;
        }
        if (message.obj instanceof Exception) {
            // The info bean and its profile are read without a check, so such messages must only
            // arrive after the bean is loaded.
            fragment.mUgcInfoView.updateFollowState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
            fragment.mUgcTitleBarUserInfoView.updateUserState(fragment.mMotorUgcInfoBean.motor_profile_info.user_id);
            return;
        }
    }
}
