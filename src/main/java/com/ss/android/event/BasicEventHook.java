/*
 * Holds two replaceable, process-wide hooks in static fields: a receiver for EventWrapper reports
 * and a key-value store. Each setter overwrites the earlier hook, and each getter returns null
 * until one is set.
 */
package com.ss.android.event;

public class BasicEventHook {
    private static EventReportHook mEventReportHook;
    private static StaticResHook mStaticResHook;

    public interface EventReportHook {
        void report(EventWrapper eventWrapper);
    }

    public interface StaticResHook {
        void put(Object key, Object value);

        Object get(Object key);

        void remove(Object key);
    }

    public static void setEventReportHook(EventReportHook hook) {
        mEventReportHook = hook;
    }

    public static EventReportHook getEventReportHook() {
        return mEventReportHook;
    }

    public static void setStaticResHook(StaticResHook hook) {
        mStaticResHook = hook;
    }

    public static StaticResHook getStaticResHook() {
        return mStaticResHook;
    }
}
