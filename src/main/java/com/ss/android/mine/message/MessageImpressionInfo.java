package com.ss.android.mine.message;

import com.bytedance.article.common.impression.ImpressionGroup;

import org.json.JSONObject;

/**
 * Impression group for the notification list, with no extra data.
 */
final class MessageImpressionInfo implements ImpressionGroup {
    final MessageNotificationActivity activity;

    MessageImpressionInfo(MessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String getKeyName() {
        return "message_notification_list";
    }

    /**
     * Fixed list type value sent with this list's impressions.
     */
    @Override
    public final int getListType() {
        return 26;
    }

    @Override
    public final JSONObject getExtra() {
        return null;
    }
}
