/*
 * Routes the user-growth SDK's log lines and events into the app: both go to debug logging under
 * one tag, and events are also reported through EventLogger.
 */
package com.ss.android.auto.usergrowth;

import com.bytedance.common.utility.Logger;
import com.bytedance.usergrowth.data.common.intf.ILogPrinter;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

final class UgLogListener implements ILogPrinter {
    final UserGrowthManager manager;

    UgLogListener(UserGrowthManager userGrowthManager) {
        this.manager = userGrowthManager;
    }

    @Override // com.bytedance.usergrowth.data.common.intf.ILogPrinter
    public final void printLog(String s) {
        Logger.d("UGDeviceSdk", s);
    }

    @Override // com.bytedance.usergrowth.data.common.intf.ILogPrinter
    public final void onEvent(String s, JSONObject params) {
        Logger.d("UGDeviceSdk", s + " " + params);
        // The event name and params are forwarded unchanged.
        EventLogger.onEvent(s, params);
    }
}
