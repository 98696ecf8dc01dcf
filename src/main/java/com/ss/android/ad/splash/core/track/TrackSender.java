package com.ss.android.ad.splash.core.track;

import java.util.List;

/**
 * 事件上报。
 */

public interface TrackSender {

    /**
     * 触发上报
     */
    void sendTrackUrls(final String uid, List<String> urlList);

    /**
     * 发送所有未发送的Url
     */
    void sendSavedTrackUrls();


}
