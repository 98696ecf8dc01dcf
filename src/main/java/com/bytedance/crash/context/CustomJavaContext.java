/*
 * Enricher for the deprecated custom Java crash type: applies the base enrichment, then sets a
 * header built from common parameters, extra parameters and activity lifecycle info, appended in
 * that order.
 */
package com.bytedance.crash.context;

import android.content.Context;

import com.bytedance.crash.CommonParams;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.EventData;
import com.bytedance.crash.entity.HeaderBuilder;

@Deprecated
final class CustomJavaContext extends CrashContextBase {
    CustomJavaContext(Context context, LifecycleState lifecycleState, BatteryLevelTracker batteryTracker) {
        super(CrashType.CUSTOM_JAVA, context, lifecycleState, batteryTracker);
    }

    @Override
    public final EventData enrich(EventData eventData) {
        // Both parameter providers are read again on every call, so the header holds their values
        // at the time of the event.
        EventData eventData1 = super.enrich(eventData);
        HeaderBuilder builder = HeaderBuilder.create(appContext);
        builder.append(CommonParams.getParamsProvider().getParams());
        builder.append(CommonParams.getExtraParamsProvider().getParams());
        builder.append(lifecycleState.getActivityInfo());
        eventData1.setHeader(builder);
        return eventData1;
    }
}
