/*
 * Reports the car series page load time. It reads the total-time stage from the group_car_series
 * stage group and sends that duration as auto_val with page id page_car_series. The group's
 * duration JSON is attached as extra params. MonitorReporter.reportPageLoad runs it either at once
 * or after the reporter becomes ready.
 */
package com.bytedance.article.common.monitor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.timing.StageGroup;
import com.ss.android.timing.StageInfo;
import com.ss.android.timing.StageTracker;

import org.json.JSONObject;

final class PageLoadTask implements Runnable {
    @Override
    public final void run() {
        try {
            StageGroup group = StageTracker.getGroup("group_car_series");

            // If the group or stage has not been recorded yet, nothing is sent.
            if (group == null) {
                return;
            }
            StageInfo stage = group.getStageInfo(StageTracker.carSeriesSpendAllTime);
            if (stage == null) {
                return;
            }
            JSONObject logJson = new JSONObject();
            logJson.put("auto_val", stage.duration);
            logJson.put("key", "page_load_cost");
            logJson.put("page_id", "page_car_series");

            MonitorReporter.reportWithParams("page_load_monitor", logJson, group.toDurationJson());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
