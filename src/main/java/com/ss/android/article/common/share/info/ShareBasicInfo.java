/*
 * Declares minimal share fields over ShareContent: group id, icon, text, title, type and channel
 * name.
 */
package com.ss.android.article.common.share.info;

public interface ShareBasicInfo extends ShareContent {
    long getShareGroupId();

    String getShareIconUrl();

    String getShareText();

    String getShareTitle();

    int getShareType();

    String getShareChannelName();
}
