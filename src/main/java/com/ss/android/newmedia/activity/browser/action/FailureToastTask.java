package com.ss.android.newmedia.activity.browser.action;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

/**
 * Shows an upload failure message as a long toast. UploadResultHandler posts it to the main looper
 * so the toast is shown on the UI thread.
 */
final class FailureToastTask implements Runnable {
    final UploadResultHandler owner;
    final String message;

    FailureToastTask(UploadResultHandler owner, String message) {
        super();
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        ToastUtils.showLongToastText(owner.activity.getApplicationContext(), message);
    }
}
