/*
 * Message item that carries an image, title, subtitle, time, source and author for an action
 * message.
 */
package com.ss.android.mine.message.model;

public class ActionMessageItem extends MessageItem {
    private String imageUrl;//图片
    private String title;//主标题
    private String subtitle;//副标题
    private String time;//时间
    private String source;//来源
    private String author;//作者

    public final String getTitle() {
        return title;
    }

    public ActionMessageItem(MessageSender content, long groupId, long msgId, long itemId, String actionType, String decode, String source, String imageUrl, String time, String title, String subtitle) {
        // MessageItem takes its ids in the order msgId, groupId, sender, itemId, type.
        super(msgId, groupId, content, itemId, actionType);
        this.imageUrl = decode;
        this.author = source;
        this.source = imageUrl;
        this.time = time;
        this.title = title;
        this.subtitle = subtitle;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * This getter has its own name and does not override getImageUrl, so hasImage stays false and
     * getImageUrl returns the empty string from MessageItem.
     */
    public final String getImageUrl3() {
        return imageUrl;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getSource() {
        return source;
    }

    public final String getTime() {
        return time;
    }
}
