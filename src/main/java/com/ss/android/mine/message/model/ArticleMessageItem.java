/*
 * Article message item with a title, source, author, image, action text and media type; it
 * overrides hasImage and getImageUrl so that code using MessageItem sees its image.
 */
package com.ss.android.mine.message.model;

import android.text.TextUtils;

public class ArticleMessageItem extends MessageItem {
    private String mediaType;
    private String title;
    private String source;//来源
    private String imageUrl;
    private String author;//作者
    private String actionText;

    public final String getActionText() {
        return actionText;
    }

    public final String getTitle() {
        return title;
    }

    public ArticleMessageItem(
            MessageSender content, long groupId, long itemId, long msgId, String actionType,
            String title, String source, String author,
            String mediaType, String actionText, String imageUrl) {
        super(itemId, groupId, content, msgId, actionType);
        this.title = title;
        this.author = source;
        this.source = author;
        this.imageUrl = actionText;
        this.actionText = imageUrl;
        this.mediaType = mediaType;
    }

    /**
     * True only for the exact string video; a null or any other media type gives false.
     */
    public final boolean isVideo() {
        return "video".equals(mediaType);
    }

    public final String getAuthor() {
        return author;
    }

    public final String getSource() {
        return source;
    }

    @Override
    public final boolean hasImage() {
        // A null URL and an empty URL both count as no image.
        return !TextUtils.isEmpty(imageUrl);
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }
}
