/*
 * Dismisses FeedbackDialog on the back key with the same steps as the close icon: reset starCount,
 * enable the remind flag, save the show time in seconds, and reschedule the popup after
 * cancelRepopTime.
 */
package com.ss.android.auto.feedback;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ss.android.newmedia.config.app.remote.RatingPopupConfig;

final class KeyDismissListener implements DialogInterface.OnKeyListener {
    final FeedbackDialog dialog;

    KeyDismissListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Reacts to the back key on key-up, so the dismiss logic runs once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            dialog.starCount = 0;
            dialog.callback.setRemindEnabled(true);
            dialog.callback.saveShowTime(System.currentTimeMillis() / 1000L);
            FeedbackPrompter prompter = FeedbackPrompter.getInstance();
            if (prompter != null) {
                prompter.schedule(RatingPopupConfig.getInstance().cancelRepopTime);
            }
        }

        // Returning false leaves every event unconsumed, the handled back key included.
        return false;
    }
}
