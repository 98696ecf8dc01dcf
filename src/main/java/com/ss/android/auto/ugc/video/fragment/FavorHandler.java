/*
 * Handler created with no looper argument, so it runs on the thread that builds it; it reads and
 * writes the fragment's mMotorUgcInfoBean directly.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.os.Handler;
import android.os.Message;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

final class FavorHandler extends Handler {
    final UgcDetailFragment fragment;

    FavorHandler(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Every other message code is ignored.
        switch (message.what) {
            case 1005:
                // Message 1005 reports a successful collect toggle; the local flag is inverted,
                // the matching toast is shown and the new state is broadcast for this group.
                fragment.mMotorUgcInfoBean.is_collect = !fragment.mMotorUgcInfoBean.is_collect;
                // The toast string is picked from the state after the flip, so it names the new
                // state rather than the old one.
                ToastUtils.showToastResWithIcon(MainProcessApp.getAppContext(), fragment.mMotorUgcInfoBean.is_collect ? R.string.a16 : R.string.a1l, R.drawable.l_);
                StatusEvent.post(fragment.mMotorUgcInfoBean.group_id, fragment.mMotorUgcInfoBean.is_collect);
                return;
        }
    }
}
