/*
 * Handler for a ShareController that acts only on message 1005. It flips the favour flag of the
 * controller's share model, shows one of two icon toasts chosen by the new state, and posts a
 * StatusEvent with the group id and that new state. Other messages are ignored.
 */
package com.ss.android.article.base.feature.share;

import android.os.Handler;
import android.os.Message;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.upload.event.StatusEvent;

final class ShareFavorHandler extends Handler {
    final ShareController owner;

    ShareFavorHandler(ShareController shareController) {
        owner = shareController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1005:
                // The flag is flipped first, so the toast and the event both read the new value.
                // For example, false becomes true and the first toast is shown.
                owner.shareModel.setFavor(!owner.shareModel.isFavor());
                if (owner.shareModel.isFavor()) {
                    ToastUtils.showToastResWithIcon(owner.activity.getApplicationContext(), R.string.a16, R.drawable.l_);
                } else {
                    ToastUtils.showToastResWithIcon(owner.activity.getApplicationContext(), R.string.a1l, R.drawable.l_);
                }
                StatusEvent.post(owner.shareModel.getGroupId(), owner.shareModel.isFavor());
                return;
            default:
                return;
        }
    }
}
