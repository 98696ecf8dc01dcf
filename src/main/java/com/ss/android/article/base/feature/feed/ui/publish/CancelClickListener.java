/*
 * Click handler for the failure bar's cancel button. It forwards the click to
 * PublishReminderView.cancel with the cancel Runnable that was captured when the bar was shown.
 */
package com.ss.android.article.base.feature.feed.ui.publish;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final PublishReminderView reminder;
    private final Runnable callback;

    CancelClickListener(final PublishReminderView reminder, final Runnable callback) {
        this.reminder = reminder;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        reminder.cancel(callback);
    }
}
