/*
 * Message item about a user, with an avatar, text, image, author and action URL. getUser builds a
 * BaseUser from the sender's user id on its first call and reuses it after that.
 */
package com.ss.android.mine.message.model;

import android.text.TextUtils;

import com.ss.android.account.model.BaseUser;

public class UserMessageItem extends MessageItem {
    private String avatarUrl;//头像
    private String title;//文本
    private String imageUrl;//图片
    private String author;//作者
    private String actionUrl;//文本跳转scheme

    private BaseUser user;

    public final BaseUser getUser() {
        if (user == null) {
            // Requires a sender: if content is null, the first call throws NullPointerException.
            user = new BaseUser(getContent().getUserId());
        }
        return user;
    }

    public final String getTitle() {
        return title;
    }

    public UserMessageItem(MessageSender content, long groupId, long msgId, long itemId, String actionType, String title,
                           String author, String imageUrl, String avatarUrl, String actionUrl) {
        super(msgId, groupId, content, itemId, actionType);
        this.title = title;
        this.author = author;
        this.avatarUrl = imageUrl;
        this.imageUrl = avatarUrl;
        this.actionUrl = actionUrl;
    }

    public final boolean hasAvatarUrl() {
        // A null avatar URL and an empty one both count as absent.
        return !TextUtils.isEmpty(avatarUrl);
    }

    public final String getAuthor() {
        return author;
    }

    @Override
    public final boolean hasImage() {
        // Overrides the base default, so hasImage is true exactly when imageUrl is non-empty.
        return !TextUtils.isEmpty(imageUrl);
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getActionUrl() {
        return actionUrl;
    }
}
