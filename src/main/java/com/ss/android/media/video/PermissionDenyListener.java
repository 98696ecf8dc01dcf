/*
 * Click handler of a denial dialog's button: it only closes the dialog and changes no fragment
 * state, whatever button index is passed.
 */
package com.ss.android.media.video;

import android.content.DialogInterface;

/**
 * The confirm button of a "permission denied" message: the message closes.
 */
final class PermissionDenyListener implements DialogInterface.OnClickListener {
    private final VideoCaptureFragment fragment;

    PermissionDenyListener(VideoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
