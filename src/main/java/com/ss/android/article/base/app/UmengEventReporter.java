/*
 * Forwards events from the network library's monitor to AppLog under a fixed first argument;
 * RequestValidator.init installs it.
 */
package com.ss.android.article.base.app;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

final class UmengEventReporter
    implements com.bytedance.ttnet.utils.MonitorUtils.EventListener {
    @Override
    public void onEvent(String category, String label, int value, boolean verified, JSONObject extraJson) {
        try {
            // verified is sent as 1 or 0; a failure is printed so that it never reaches the
            // monitor's caller.
            AppLog.onEvent("umeng", category, label, value, (verified ? 1 : 0), extraJson);
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }
}
