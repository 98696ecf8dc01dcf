/*
 * Declares link share data over ShareContent: id, description, icon, title, type and time, plus
 * reported link data and a redeclared getShareUrl.
 */
package com.ss.android.article.common.share.info;

public interface ShareLinkInfo extends ShareContent {
    long getShareLinkId();

    String getShareLinkDesc();

    String getShareLinkIcon();

    String getShareLinkTitle();

    int getShareLinkType();

    long getShareLinkTime();

    /**
     * What the share reports about the link.
     */
    String getLinkData();

    @Override // com.ss.android.article.common.share.info.ShareContent
    String getShareUrl();
}
