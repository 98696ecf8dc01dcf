/*
 * Read-only data a playable feed model gives to video playback: video id, cover and size, display
 * text, ad and logging data, autoplay and in-place flags. It also gives token and auth strings,
 * each with an expiry time. A local file path is an alternative source for when isLocal is true.
 */
package com.ss.android.globalcard.simplemodel.callback;

import com.ss.android.globalcard.bean.RawAdDataBean;

public interface IPlayModel {

    String getVideoId();

    String getVideoCoverUrl();

    String getAvatar();

    String getName();

    String getLabel();

    int getVideoWidth();

    int getVideoHeight();

    long getAdId();

    String getItemId();

    String getGroupId();

    String getPtoken();

    long getBusinessTokenExpireAt();

    String getAuth();

    long getAuthTokenExpireAt();

    int getPlaySp();

    /**
     * 是否本地视频
     */
    boolean isLocal();

    /**
     * 本地视频的path
     */
    String getLocalPath();

    String getTitle();

    String getButtonText();

    RawAdDataBean getRawAdDataBean();

    String getLogPb();

    boolean isAutoPlay();

    boolean isItemInsidePlay();
}
