/*
 * Share content reduced to a title, a text and an image url.
 */
package com.ss.android.article.common.share.info;

/**
 * A share content described only by its title, text and picture.
 */
public interface ShareSimpleInfo extends ShareContent {
    String getTitle();

    String getContent();

    String getImageUrl();
}
