package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

/**
 * Deferred UI action; the context was copied at submit time and the extra was freshly built.
 */
final class UiActionTask implements Runnable {
    final String action;
    final String page;
    final JSONObject context;
    final JSONObject extra;

    UiActionTask(String str, String str2, JSONObject jSONObject, JSONObject jSONObject2) {
        this.action = str;
        this.page = str2;
        this.context = jSONObject;
        this.extra = jSONObject2;
    }

    @Override
    public final void run() {
        MonitorReporter.logUiAction(this.action, this.page, this.context, this.extra);
    }
}
