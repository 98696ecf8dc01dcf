/*
 * Forwards each onEvent call to EventLogger with all six arguments unchanged, adding the context
 * held by the host factory's appInfo.
 */
package com.ss.android.ad.adwebview;

import com.ss.android.adwebview.base.api.EventTracker;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/**
 * 统计事件回调，部分接口暂未实现.
 */
final class WebEventReporter implements EventTracker {
    final AdWebApiFactory host;

    WebEventReporter(AdWebApiFactory host) {
        this.host = host;
    }

    @Override
    public void onEvent(String label, String tag, String adId, long groupId,
            long logExtra, JSONObject extra) {
        // host.appInfo must be set before the first event arrives, because its context is read at
        // call time and not when the reporter is built.
        EventLogger.onEvent(host.appInfo.getContext(), label, tag, adId, groupId, logExtra, extra);
    }

    @Override
    public void onEventV3(String op, JSONObject data) {
    }
}
