/*
 * A shared link with its id, title, description, url, images and app name, plus a share time.
 */
package com.ss.android.article.common.share.info;

/**
 * A shared link with its own title, description and picture.
 */
public interface ShareLink extends ShareContent {
    long getLinkId();

    String getLinkTitle();

    String getLinkDesc();

    String getLinkUrl();

    String getLinkImage();

    String getLinkImageUrl();

    String getLinkAppName();

    long getShareLinkTime();
}
