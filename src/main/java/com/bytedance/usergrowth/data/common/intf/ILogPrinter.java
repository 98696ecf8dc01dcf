/*
 * Sink for plain log lines and for named events with JSON payloads.
 */
package com.bytedance.usergrowth.data.common.intf;

import org.json.JSONObject;

public interface ILogPrinter {
    void printLog(String log);

    void onEvent(String action, JSONObject jsonObject);
}
