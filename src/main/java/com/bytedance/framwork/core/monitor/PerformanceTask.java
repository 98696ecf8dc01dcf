package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

/**
 * Deferred performance entry whose values and status were copied at submit time, so later caller
 * edits do not leak in.
 */
final class PerformanceTask implements Runnable {
    final String name;
    final String tag;
    final JSONObject extraValues;
    final JSONObject extraStatus;
    final JSONObject extra;

    PerformanceTask(String str, String str2, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        this.name = str;
        this.tag = str2;
        this.extraValues = jSONObject;
        this.extraStatus = jSONObject2;
        this.extra = jSONObject3;
    }

    @Override
    public final void run() {
        MonitorReporter.logPerformance(this.name, this.tag, this.extraValues, this.extraStatus, this.extra);
    }
}
