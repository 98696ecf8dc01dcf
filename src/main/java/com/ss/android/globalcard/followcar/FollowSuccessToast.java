/*
 * Runs on the main thread after a successful follow request: it shows the server prompt, or a
 * fallback resource, as a toast and then notifies the caller's callback.
 */
package com.ss.android.globalcard.followcar;

import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.globalcard.cardaction.FeedCallback;

final class FollowSuccessToast implements Runnable {
    final FollowCarTask task;
    final String prompt;

    FollowSuccessToast(FollowCarTask task, String prompt) {
        this.task = task;
        this.prompt = prompt;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(prompt)) {
            ToastUtils.showToastRes(MainProcessApp.getAppContext(),
                    task.isFollow ? R.string.kp : R.string.kt);
        } else {
            ToastUtils.showToastText(MainProcessApp.getAppContext(), prompt);
        }
        if (task.callback == null) {
            return;
        }
        // onDone is called only for a follow, and only when a callback was given; a null callback
        // has already returned above.
        if (task.isFollow) {
            task.callback.onDone();
        } else {
            final FeedCallback callback = task.callback;
        }
    }
}
