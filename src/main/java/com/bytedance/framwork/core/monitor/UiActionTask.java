/*
 * Defers a UI action record to the ApmExecutor thread; run forwards action, page, context and the
 * prepared extra unchanged to MonitorReporter.logUiAction.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

final class UiActionTask implements Runnable {
    final String action;
    final String page;
    final JSONObject context;
    final JSONObject extra;

    UiActionTask(String action, String page, JSONObject context, JSONObject extra) {
        this.action = action;
        this.page = page;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MonitorReporter.logUiAction(this.action, this.page, this.context, this.extra);
    }
}
