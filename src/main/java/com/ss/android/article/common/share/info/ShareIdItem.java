/*
 * A shareable entity known by its id, with the name, description and icon used for the share card.
 */
package com.ss.android.article.common.share.info;

/**
 * A shared entity that is known by its id, such as a subscribed entry or a user.
 */
public interface ShareIdItem extends ShareContent {
    long getId();

    String getName();

    String getDescription();

    String getIconUrl();

    int getUseImage4QQShare();
}
