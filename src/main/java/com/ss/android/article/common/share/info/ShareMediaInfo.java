/*
 * Declares media share data over ShareContent: id, avatar, description, name, type, time and URL.
 */
package com.ss.android.article.common.share.info;

public interface ShareMediaInfo extends ShareContent {
    long getMediaId();

    String getMediaAvatar();

    String getMediaDesc();

    String getMediaName();

    String getMediaType();

    long getMediaTime();

    String getMediaUrl();
}
