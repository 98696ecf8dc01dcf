/*
 * Simplest message item, adding only a title and subtitle to MessageItem; it keeps the base
 * hasImage result of false and the empty image URL.
 */
package com.ss.android.mine.message.model;

public class TextMessageItem extends MessageItem {
    private String subtitle;
    private String title;

    public final String getTitle() {
        return title;
    }

    public TextMessageItem(MessageSender content, long groupId, long msgId, long itemId, String actionType,
                           String title, String subtitle) {
        super(msgId, groupId, content, itemId, actionType);
        this.subtitle = subtitle;
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }
}
