/*
 * Host hooks: send a named JSON event, read app id, device id and channel.
 */
package com.bytedance.common.antifraud;

import org.json.JSONObject;

public interface IAntiFraudLogDepend {
    public void onEventV3(String logEventKey, JSONObject jsonObject);

    public int getAid();

    public String getDeviceId();

    public String getChannel();

}
