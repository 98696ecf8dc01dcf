/*
 * Holds the share payload, group id and event content label fixed when PublishReminderView showed
 * its success bar. On a tap it passes all three back to the reminder's share method, which shares,
 * hides the bar and reports the click.
 */
package com.ss.android.article.base.feature.feed.ui.publish;

import android.view.View;

import com.ss.android.article.share.entity.BaseShareContent;

final class ShareClickListener implements View.OnClickListener {

    private final PublishReminderView reminder;
    private final BaseShareContent content;
    private final long groupId;
    private final String contentType;

    ShareClickListener(PublishReminderView reminder, BaseShareContent content, long groupId, String contentType) {
        this.reminder = reminder;
        this.content = content;
        this.groupId = groupId;
        this.contentType = contentType;
    }

    @Override
    public void onClick(View view) {
        reminder.shareToDouyin(content, groupId, contentType);
    }

}
