/*
 * Declares an image to share over ShareContent: full image, thumbnail, type, URL, id and source.
 */
package com.ss.android.article.common.share.info;

import com.ss.android.image.model.ImageInfo;

public interface ShareImageInfoProvider extends ShareContent {
    ImageInfo getShareImage();

    ImageInfo getShareThumbnail();

    int getShareImageType();

    String getShareImageUrl();

    long getShareImageId();

    String getShareImageSource();
}
