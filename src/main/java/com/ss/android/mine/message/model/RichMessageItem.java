/*
 * Rich message item with a title, a subtitle, texts for the lower left and lower right, an action
 * URL, an image URL and a media type. Its hasImage and getImageUrl overrides expose the image
 * through the MessageItem methods.
 */
package com.ss.android.mine.message.model;

import android.text.TextUtils;

public class RichMessageItem extends MessageItem {
    private String mediaType;
    private String title;//标题
    private String subtitle;//子标题
    private String leftText;//左下角文字
    private String rightText;//右下文文字
    private String actionUrl;//点击跳转url
    private String imageUrl;//图片url

    public final String getTitle() {
        return title;
    }

    public RichMessageItem(MessageSender content, long groupId, long msgId, long itemId, String actionType,
                           String title, String leftText, String rightText, String actionUrl,
                           String mediaType, String imageUrl, String subtitle0) {
        // The arguments go to MessageItem in its own order: msgId, groupId, sender, itemId, type.
        super(msgId, groupId, content, itemId, actionType);
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.actionUrl = actionUrl;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle0;
        this.mediaType = mediaType;
    }

    public final boolean isVideo() {
        // Matches only the exact, case-sensitive string video; a null media type gives false.
        return "video".equals(mediaType);
    }

    public final String getLeftText() {
        return leftText;
    }

    public final String getRightText() {
        return rightText;
    }

    public final String getActionUrl() {
        return actionUrl;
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

    public final String getSubtitle() {
        return subtitle;
    }
}
