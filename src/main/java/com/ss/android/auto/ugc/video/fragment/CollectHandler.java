/*
 * Runs the detail fragment's collect toggle on this handler's looper. Only messages whose what
 * equals 1005 have any effect; all others are ignored.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.os.Handler;
import android.os.Message;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

final class CollectHandler extends Handler {
    final UgcDetailFragmentV2 fragment;

    CollectHandler(UgcDetailFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Flips the collect state, shows the matching toast and broadcasts the new state
        if (message.what == 1005) {
            this.fragment.mMotorUgcInfoBean.is_collect = !this.fragment.mMotorUgcInfoBean.is_collect;
            // The flip happens before the toast and the post, so both see the new value: false
            // becomes true and shows a16, while true becomes false and shows a1l.
            ToastUtils.showToastResWithIcon(MainProcessApp.getAppContext(), this.fragment.mMotorUgcInfoBean.is_collect ? R.string.a16 : R.string.a1l, R.drawable.l_);
            StatusEvent.post(this.fragment.mMotorUgcInfoBean.group_id, this.fragment.mMotorUgcInfoBean.is_collect);
        }

    }
}
