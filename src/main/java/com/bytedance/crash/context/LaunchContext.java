/*
 * Enricher for launch crashes: instead of returning the enriched event itself, it wraps it as the
 * single element of a "data" array and puts a header next to it. The header also carries a
 * launch_did taken from the device id.
 */
package com.bytedance.crash.context;

import android.content.Context;

import com.bytedance.crash.CommonParams;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.device.DeviceUtils;
import com.bytedance.crash.entity.EventData;
import com.bytedance.crash.entity.HeaderBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONObject;

final class LaunchContext extends CrashContextBase {
    LaunchContext(Context context, LifecycleState lifecycleState, BatteryLevelTracker batteryTracker) {
        super(CrashType.LAUNCH, context, lifecycleState, batteryTracker);
    }

    @Override
    public final EventData enrich(EventData eventData) {
        // The base enrichment runs first so that the wrapped JSON already includes its fields.
        EventData enrichData = super.enrich(eventData);
        // Launch events are wrapped as {"data": [event], "header": {...}}
        JSONObject root = new JSONObject();

        JSONArray data = new JSONArray();
        // The event's JSON object becomes the only element of the array.
        data.put(enrichData.getJson());

        try {
            root.put("data", data);

            HeaderBuilder header = HeaderBuilder.create(appContext);
            header.append(CommonParams.getParamsProvider().getParams());
            header.append(CommonParams.getExtraParamsProvider().getParams()).put("launch_did", DeviceUtils.getDeviceId(appContext));
            header.append(lifecycleState.getActivityInfo());
            root.put("header", header.build());
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        // A fresh EventData around the wrapper is returned, so callers get a different object from
        // the one passed in.
        return new EventData(root);
    }
}
