/*
 * Holds the crash type, application context, lifecycle state and battery tracker that all
 * subclasses share. It writes the two fields every report carries into the event's data, and
 * subclasses add the rest.
 */
package com.bytedance.crash.context;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.EventData;

/**
 * Adds what every crash report carries; each crash type's context adds its own on top.
 */
abstract class CrashContextBase {
    protected final CrashType crashType;
    protected final Context appContext;
    protected final LifecycleState lifecycleState;
    protected final BatteryLevelTracker batteryTracker;

    CrashContextBase(CrashType crashType, Context context, LifecycleState lifecycleState, BatteryLevelTracker batteryTracker) {
        this.crashType = crashType;
        this.appContext = context;
        this.lifecycleState = lifecycleState;
        this.batteryTracker = batteryTracker;
    }

    /**
     * Changes and returns the same EventData, so a subclass can call super.enrich and then add its
     * own keys. The type is written as its enum name, e.g. NATIVE, and the battery value comes
     * from the tracker at the moment of the call.
     */
    public EventData enrich(EventData eventData) {
        eventData.put("crash_type", crashType.name());
        eventData.put("battery", batteryTracker.getLevel());
        return eventData;
    }
}
