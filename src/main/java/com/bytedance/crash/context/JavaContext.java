/*
 * Enricher for Java crashes: after the base enrichment it adds fixed tags and copies version
 * fields from the common parameters under renamed keys, then sets the same three-part header as
 * the other enrichers.
 */
package com.bytedance.crash.context;

import android.content.Context;

import com.bytedance.crash.CommonParams;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.EventData;
import com.bytedance.crash.entity.HeaderBuilder;

import java.util.Map;

final class JavaContext extends CrashContextBase {
    JavaContext(Context context, LifecycleState lifecycleState, BatteryLevelTracker batteryTracker) {
        super(CrashType.JAVA, context, lifecycleState, batteryTracker);
    }

    @Override
    public final EventData enrich(EventData eventData) {
        eventData = super.enrich(eventData);
        // Fixed values written to every Java crash event.
        eventData.put("app_count", 1);
        eventData.put("magic_tag", "ss_app_log");
        Map<String, Object> commonParams = CommonParams.getParamsProvider().getParams();
        if (commonParams != null) {
            // Keys are renamed, not copied as-is: the parameter app_version becomes crash_version,
            // and version_name becomes app_version.
            if (commonParams.containsKey("app_version")) {
                eventData.put("crash_version", commonParams.get("app_version"));
            }
            if (commonParams.containsKey("version_name")) {
                eventData.put("app_version", commonParams.get("version_name"));
            }
            if (commonParams.containsKey("version_code")) {
                try {
                    // A value such as "123" is stored as the integer 123; "1.2", any non-numeric
                    // text or a null value throws, and the catch stores the raw value unchanged.
                    eventData.put("crash_version_code", Integer.parseInt(commonParams.get("version_code").toString()));
                } catch (Exception e) {
                    eventData.put("crash_version_code", commonParams.get("version_code"));
                }
            }
            if (commonParams.containsKey("update_version_code")) {
                try {
                    eventData.put("crash_update_version_code", Integer.parseInt(commonParams.get("update_version_code").toString()));
                } catch (Exception e) {
                    eventData.put("crash_update_version_code", commonParams.get("update_version_code"));
                }
            }
        }

        HeaderBuilder header = HeaderBuilder.create(appContext);
        // The provider is queried a second time here, and that call is not null-checked.
        header.append(CommonParams.getParamsProvider().getParams());
        header.append(CommonParams.getExtraParamsProvider().getParams());
        header.append(lifecycleState.getActivityInfo());
        eventData.setHeader(header);

        return eventData;
    }
}
