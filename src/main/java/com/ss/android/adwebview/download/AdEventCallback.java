package com.ss.android.adwebview.download;

import org.json.JSONObject;

/**
 * 广告事件回调接口。
 */
public abstract interface AdEventCallback {
    
    /**
     * 广告事件回调方法。
     * @param tag - 事件tag
     * @param data - 事件相关的数据
     */
    void onEvent(String tag, JSONObject data);
}
