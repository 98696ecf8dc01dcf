/*
 * Click handler for the failure bar's retry button. It passes the retry Runnable captured at show
 * time to PublishReminderView.retry, which hides the bar first.
 */
package com.ss.android.article.base.feature.feed.ui.publish;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final PublishReminderView reminder;
    private final Runnable callback;

    RetryClickListener(final PublishReminderView reminder, final Runnable callback) {
        this.reminder = reminder;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        reminder.retry(callback);
    }
}
