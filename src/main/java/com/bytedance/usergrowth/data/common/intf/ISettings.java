/*
 * Takes a settings JSON object; UGDataSdkAdapter caches it and passes it to each service.
 */
package com.bytedance.usergrowth.data.common.intf;

import org.json.JSONObject;

public interface ISettings {
    void configWithSettings(JSONObject jsonObject);
}
