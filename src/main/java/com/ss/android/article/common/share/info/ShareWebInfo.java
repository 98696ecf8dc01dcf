/*
 * Declares web page share data, a description and a title, and redeclares getShareUrl from
 * ShareContent.
 */
package com.ss.android.article.common.share.info;

public interface ShareWebInfo extends ShareContent {
    String getWebDesc();

    String getWebTitle();

    @Override // com.ss.android.article.common.share.info.ShareContent
    String getShareUrl();
}
