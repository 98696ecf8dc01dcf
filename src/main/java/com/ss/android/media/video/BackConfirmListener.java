/*
 * Answers the confirm button of the abandon-recording dialog. It logs abandon_confirm, closes the
 * dialog, and then finishes the hosting activity if the fragment is still attached to one.
 */
package com.ss.android.media.video;

import android.content.DialogInterface;

/**
 * The user confirms dropping the recording: the page closes.
 */
final class BackConfirmListener implements DialogInterface.OnClickListener {
    private final VideoCaptureFragment fragment;

    BackConfirmListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onEvent("abandon_confirm");
        dialog.dismiss();
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
