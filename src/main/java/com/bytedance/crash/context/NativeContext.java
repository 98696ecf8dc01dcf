/*
 * Enricher for native crashes: applies the base enrichment, then sets a header built from common
 * parameters, extra parameters and activity lifecycle info, appended in that order.
 */
package com.bytedance.crash.context;

import android.content.Context;

import com.bytedance.crash.CommonParams;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.EventData;
import com.bytedance.crash.entity.HeaderBuilder;

final class NativeContext extends CrashContextBase {
    NativeContext(Context context, LifecycleState lifecycleState, BatteryLevelTracker batteryTracker) {
        super(CrashType.NATIVE, context, lifecycleState, batteryTracker);
    }

    @Override
    public final EventData enrich(EventData eventData) {
        // The header is attached to the object the base class returns, and that object is what
        // callers get back.
        EventData eventData1 = super.enrich(eventData);
        HeaderBuilder builder = HeaderBuilder.create(appContext);
        builder.append(CommonParams.getParamsProvider().getParams());
        builder.append(CommonParams.getExtraParamsProvider().getParams());
        builder.append(lifecycleState.getActivityInfo());
        eventData1.setHeader(builder);
        return eventData1;
    }
}
