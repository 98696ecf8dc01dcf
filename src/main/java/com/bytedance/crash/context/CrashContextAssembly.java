/*
 * Process-wide singleton that hands each crash event to a per-crash-type enricher. init must run
 * before getInstance and creates one LifecycleState and one BatteryLevelTracker, which every
 * enricher then shares. collect creates an enricher for a type the first time it is asked for and
 * caches it, so later events of that type reuse the same object.
 */
package com.bytedance.crash.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.EventData;

import java.util.HashMap;
import java.util.Map;

public final class CrashContextAssembly {

    /**
     * Holds only the context given to init; the lint warning is suppressed because a static field
     * holds a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CrashContextAssembly instance;

    private Context appContext;
    private LifecycleState contextInfo;
    private BatteryLevelTracker batteryTracker;
    /**
     * Cache of enrichers, filled lazily by collect and never cleared.
     */
    private Map<CrashType, CrashContextBase> contexts = new HashMap<>();

    private CrashContextAssembly(@NonNull Context applicationContext) {
        this.appContext = applicationContext;
        contextInfo = new LifecycleState(this.appContext);
        batteryTracker = new BatteryLevelTracker(this.appContext);
    }

    /**
     * Throws instead of returning null when init has not run.
     */
    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    /**
     * Later calls do nothing, so the first context passed in stays in use.
     */
    public static void init(Context applicationContext) {
        if (instance == null) {
            instance = new CrashContextAssembly(applicationContext);
        }
    }


    public final EventData collect(CrashType crashType, EventData eventData) {
        // A null type leaves the event untouched instead of failing the map lookup.
        if (crashType == null) {
            return eventData;
        }

        // Contexts are created lazily, one per crash type
        CrashContextBase crashContext = this.contexts.get(crashType);
        if (crashContext == null) {
            switch (crashType) {
                case LAUNCH:
                    crashContext = new LaunchContext(appContext, contextInfo, batteryTracker);
                    break;
                case DART:
                    crashContext = new DartContext(appContext, contextInfo, batteryTracker);
                    break;
                case JAVA:
                    crashContext = new JavaContext(appContext, contextInfo, batteryTracker);
                    break;
                case NATIVE:
                    crashContext = new NativeContext(appContext, contextInfo, batteryTracker);
                    break;
                case ANR:
                    crashContext = new AnrContext(appContext, contextInfo, batteryTracker);
                    break;
                case CUSTOM_JAVA:
                    crashContext = new CustomJavaContext(appContext, contextInfo, batteryTracker);
                    break;
                // A type with no case here gets no enricher, is not cached, and its event is
                // returned unchanged.
                default:
                    break;
            }

            if (crashContext != null) {
                contexts.put(crashType, crashContext);
            }
        }

        if (crashContext != null) {
            return crashContext.enrich(eventData);
        } else {
            return eventData;
        }
    }
}
