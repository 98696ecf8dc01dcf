/*
 * Enriches ANR events with the shared base data plus a header built from common parameters, extra
 * parameters and activity lifecycle info, and adds the current process name.
 */
package com.bytedance.crash.context;

import android.content.Context;

import com.bytedance.crash.CommonParams;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.EventData;
import com.bytedance.crash.entity.HeaderBuilder;
import com.bytedance.crash.util.ProcessUtils;

final class AnrContext extends CrashContextBase {
    AnrContext(Context context, LifecycleState lifecycleState, BatteryLevelTracker batteryTracker) {
        super(CrashType.ANR, context, lifecycleState, batteryTracker);
    }

    @Override
    public final EventData enrich(EventData eventData) {
        // The base class enriches first; the header and process name are set on the object it
        // returns.
        EventData eventData1 = super.enrich(eventData);
        HeaderBuilder builder = HeaderBuilder.create(appContext);
        builder.append(CommonParams.getParamsProvider().getParams());
        builder.append(CommonParams.getExtraParamsProvider().getParams());
        builder.append(lifecycleState.getActivityInfo());
        eventData1.setHeader(builder);
        eventData1.put("process_name", ProcessUtils.getProcessName(appContext));
        return eventData1;
    }
}
