// Outside SDK (the plug-in download and install service, served by no registry): its Reporter, told of the service's events, one by one or
// in a batch.
package com.bytedance.morpheus.internal.report;

import org.json.JSONArray;

public interface Reporter {
    void report(int eventCode, String packageName, int version, long duration, int extraCode,
                Throwable throwable, long timestamp);

    void reportBatch(JSONArray events, long timestamp);
}
