/*
 * A shared post or thread, with its ids, source, texts, author, pictures and score. A repost's
 * getOriginContent gives the content it reposts. That content is itself a ShareSourceContent, so
 * the chain can be followed.
 */
package com.ss.android.article.common.share.info;

import java.util.List;

/**
 * A shared post or thread with its author, text and pictures; a repost points at the content it
 * reposts through getOriginContent.
 */
public interface ShareSourceContent extends ShareContent {
    long getContentId();

    long getThreadId();

    String getSource();

    String getTitle();

    String getContent();

    String getItemName();

    String getAuthorName();

    String getIconUrl();

    String getThumbUrl();

    String getCoverUrl();

    List<?> getImageList();

    float getScore();

    ShareSourceContent getOriginContent();
}
