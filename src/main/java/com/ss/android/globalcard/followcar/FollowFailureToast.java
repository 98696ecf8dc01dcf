/*
 * Runs on the main thread after a failed follow request and shows the server's prompt as a toast,
 * or a string resource chosen by the follow direction when the prompt is empty.
 */
package com.ss.android.globalcard.followcar;

import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.globalcard.cardaction.FeedCallback;

final class FollowFailureToast implements Runnable {
    final FollowCarTask task;
    final String prompt;

    FollowFailureToast(FollowCarTask task, String prompts) {
        this.task = task;
        this.prompt = prompts;
    }

    @Override
    public void run() {
        // FollowCarTask passes an empty prompt whenever the request or the parsing failed, so the
        // resource text is the usual fallback here.
        if (TextUtils.isEmpty(prompt)) {
            ToastUtils.showToastRes(MainProcessApp.getAppContext(),
                    task.isFollow ? R.string.ko : R.string.ks);
        } else {
            ToastUtils.showToastText(MainProcessApp.getAppContext(), prompt);
        }
        if (task.callback == null) {
            return;
        }
        if (task.isFollow) {
            final FeedCallback callback = task.callback;
        } else {
            final FeedCallback callback = task.callback;
        }
    }
}
