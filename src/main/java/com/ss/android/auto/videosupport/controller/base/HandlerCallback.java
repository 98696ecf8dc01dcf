/*
 * Handler.Callback that handles a NormalVideoController's UI messages by reading its player,
 * mediaUi, isSeeking and uiHandler fields directly.
 */
package com.ss.android.auto.videosupport.controller.base;

import android.os.Handler;
import android.os.Message;

import com.ss.android.auto.videosupport.ui.VideoUiCore;

/**
 * Main-thread messages of a NormalVideoController: 666 shows the play position and comes back
 * every half second until onCompletion removes it; 667 hides the controls (the auto-hide).
 */
final class HandlerCallback implements Handler.Callback {
    private static final long PROGRESS_INTERVAL = 500;

    private final NormalVideoController<?> controller;

    HandlerCallback(NormalVideoController<?> controller) {
        this.controller = controller;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 666:
                // The progress update is skipped while the user seeks or when the player or UI is
                // gone, but the tick is still rescheduled below.
                if (controller.player != null && controller.mediaUi != null && !controller.isSeeking) {
                    long position = controller.player.getCurrentPosition();
                    long duration = controller.player.getDuration();
                    ((VideoUiCore) controller.mediaUi).updateProgress(position, duration);
                }
                if (controller.uiHandler != null) {
                    // Removing before sending keeps exactly one pending tick, so repeated starts
                    // do not stack into faster updates.
                    controller.uiHandler.removeMessages(666);
                    controller.uiHandler.sendEmptyMessageDelayed(666, PROGRESS_INTERVAL);
                }
                // Returning true tells the Handler that the message was consumed.
                return true;
            case 667:
                controller.setControlsVisible2(false);
                return true;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for other
                // codes.
                return false;
        }
    }
}
