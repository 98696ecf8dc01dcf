// Outside SDK (the user-growth data SDK, served by no registry): its DataCollector, a collector
// that takes the settings and is started with a context.
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;

import org.json.JSONObject;

interface DataCollector {
    void updateConfig(JSONObject jsonData);

    void start(Context context);
}
