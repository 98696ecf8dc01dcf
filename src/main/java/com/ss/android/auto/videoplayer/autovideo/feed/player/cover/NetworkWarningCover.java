/*
 * Warns about mobile-network playback with a two-button dialog whenever a source is applied. The
 * two click listeners store the choice in selectedButton, and the dismiss listener reads it, calls
 * the player and clears isShowing.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.cover;

import android.content.DialogInterface;

import com.ss.android.auto.playerframework.custom.listener.ScreenListener;
import com.ss.android.auto.videoplayer.autovideo.feed.cover.VideoInfoCover;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.autoprice.R;
import com.ss.ttvideoengine.d.h;

public final class NetworkWarningCover extends VideoInfoCover<ScreenListener> {
    /**
     * 0 means none, 1 positive, 2 negative; DismissListener reads it and resets a negative
     * choice.
     */
    int selectedButton;
    /**
     * True from show until dismissal, so a second applySource does not stack another dialog.
     */
    boolean isShowing;

    private DialogInterface.OnClickListener positiveListener = new PositiveClickListener(this);
    private DialogInterface.OnClickListener negativeListener = new NegativeClickListener(this);

    public NetworkWarningCover() {
        this.selectedButton = 0;
    }

    @Override public final void applySource(h videoInfo, boolean forceReset) {
        // The builder is set up on every call even while a dialog is already showing; only the
        // show step is skipped.
        final AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(getContext2());
        builder.setTitle(getContext2().getString(R.string.network_warning_title));
        builder.setMessage(R.string.network_warning_message);
        builder.setPositiveButton(R.string.network_warning_positive, positiveListener);
        builder.setNegativeButton(R.string.network_warning_negative, negativeListener);
        builder.setOnDismissListener(new DismissListener(this));

        // 同一时间只弹出一个提示框
        if (!isShowing) {
            isShowing = true;
            builder.show();
        }

        // Full screen is exited whether or not a new dialog appeared on this call.
        if (hasPlayer()) {
            this.player.onExitFullScreen();
        }
    }
}
