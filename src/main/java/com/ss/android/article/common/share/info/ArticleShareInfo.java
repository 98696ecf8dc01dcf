/*
 * Declares the read-only data an article share needs beyond ShareContent: group and item ids,
 * title, abstract, images, video and mini-program details, digg and bury counts with the user's
 * own flags, and a share URL chosen by platform and from value.
 */
package com.ss.android.article.common.share.info;

import com.ss.android.image.model.ImageInfo;

import java.util.List;

public interface ArticleShareInfo extends ShareContent {
    int getAggrType();

    long getGroupId();

    List<ImageInfo> getImageInfoList();

    long getItemId();

    ImageInfo getLargeImage();

    String getMVid();

    ImageInfo getMiddleImage();

    String getMiniProgramPath();

    String getPgcName();

    String getShareInfoImage();

    String getShareUrlWithFrom(String platform, String from);

    String getTitle();

    int getUseImage4QQShare();

    String getWendaEventName();

    boolean hasVideo();

    boolean isUserBury();

    boolean isUserDigg();

    String getAbstract();

    int getBuryCount();

    int getDiggCount();
}
