/*
 * Turns a timing stage group recorded in StageTracker into one page_load_monitor report through
 * MonitorReporter. The caller picks the group by its key. The report carries the group's total as
 * auto_val plus the page and key labels, and the per-stage durations go in the second parameter.
 */
package com.ss.android.auto.ugc.video.utils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.timing.StageGroup;
import com.ss.android.timing.StageTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Load-time monitoring of the UGC pages.
 */
public final class UgcStatUtils {

    private UgcStatUtils() {
    }

    /**
     * Reports the duration of a stage group as the page's load cost, with every stage duration of
     * the group attached. Nothing is sent when the group was not fully recorded.
     */
    public static void reportPageLoadCost(String pageId, String key, String groupKey) {
        StageGroup group = StageTracker.groups.get(groupKey);
        // An unknown key, or a group whose stages were not all recorded, is skipped, so partial
        // timings never reach the monitor.
        if (group == null || !group.isValid) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("auto_val", group.duration);
            json.put("key", key);
            json.put("page_id", pageId);
            MonitorReporter.reportWithParams("page_load_monitor", json, group.toDurationJson());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
