/*
 * Link message item that holds a title, subtitle, image URL and action URL.
 */
package com.ss.android.mine.message.model;

public class LinkMessageItem extends MessageItem {
    private String subtitle;
    private String actionUrl;
    private String imageUrl;

    public final String getTitle() {
        return title;
    }

    private String title;

    public LinkMessageItem(MessageSender content, long groupId, long msgId, long itemId, String actionType,
                           String title, String decode, String actionUrl, String decode1) {
        super(msgId, groupId, content, itemId, actionType);
        this.title = title;
        this.subtitle = decode;
        this.imageUrl = actionUrl;
        this.actionUrl = decode1;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * Kept apart from getImageUrl, which this class does not override, so for this type
     * MessageItem's hasImage returns false and getImageUrl returns an empty string.
     */
    public final String getImageUrl2() {
        return imageUrl;
    }

    public final String getActionUrl() {
        return actionUrl;
    }
}
