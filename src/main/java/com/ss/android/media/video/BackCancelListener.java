/*
 * Answers the cancel button of the abandon-recording dialog. It logs abandon_cancel and closes the
 * dialog, leaving the recording and the page as they are.
 */
package com.ss.android.media.video;

import android.content.DialogInterface;

/**
 * The user keeps the recording: the question closes.
 */
final class BackCancelListener implements DialogInterface.OnClickListener {
    private final VideoCaptureFragment fragment;

    BackCancelListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onEvent("abandon_cancel");
        dialog.dismiss();
    }
}
