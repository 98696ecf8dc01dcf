/*
 * Share content that supplies its own link, app name, title, cover and post image urls.
 */
package com.ss.android.article.common.share.info;

/**
 * A share content that brings its own target url, app name, title, cover and post picture.
 */
public interface ShareInfoContent extends ShareContent {
    String getTargetUrl();

    String getAppName();

    String getContentTitle();

    String getCoverImageUrl();

    String getPostImageUrl();
}
