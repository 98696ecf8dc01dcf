// Outside SDK (the plug-in download and install service, served by no registry): its DefaultReporter, which logs the events.
package com.bytedance.morpheus.internal.report;

import android.util.Log;

import org.json.JSONArray;

public class DefaultReporter implements Reporter {
    @Override
    public void report(int eventCode, String packageName, int version, long duration, int extraCode,
                       Throwable throwable, long timestamp) {
        Log.i("Morpheus", "event " + eventCode + " " + packageName + " v" + version + " extra " + extraCode
                + " in " + duration + "ms", throwable);
    }

    @Override
    public void reportBatch(JSONArray events, long timestamp) {
        Log.i("Morpheus", "events " + events);
    }
}
