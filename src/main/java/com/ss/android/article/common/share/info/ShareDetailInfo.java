/*
 * Declares detailed share data over ShareContent: images, description, style, channel, display
 * type, owner id and an extra string. It also redeclares getShareUrl.
 */
package com.ss.android.article.common.share.info;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface ShareDetailInfo extends ShareContent {
    @Override // com.ss.android.article.common.share.info.ShareContent
    String getShareUrl();

    List<ImageInfo> getShareImageList();

    String getShareDescription();

    int getShareStyle();

    String getShareChannel();

    int getShareDisplayType();

    long getShareOwnerId();

    String getShareExtra();
}
