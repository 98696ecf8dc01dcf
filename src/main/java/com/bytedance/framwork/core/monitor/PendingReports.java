/*
 * Buffers monitor reports while MonitorManager.getInstance() is still null and sends them later. A
 * caller wraps each report in a Pending subclass and passes it to addPending on the shared
 * instance. Once a manager exists, flush takes the whole queue under the lock and calls replay on
 * each entry outside it. replay forwards the stored arguments to the matching MonitorReporter
 * method. Entries are replayed in the order they were added, and each one at most once, because
 * flush empties the list as it takes it.
 */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the monitor reports made before a MonitorManager exists, up to MAX_PENDING, and replays
 * them through MonitorReporter once one does.
 */
public final class PendingReports {
    /**
     * Once the list holds this many entries, addPending drops new ones without any signal, so the
     * 501st report made before the manager exists is lost.
     */
    private static final int MAX_PENDING = 500;
    private static final PendingReports INSTANCE = new PendingReports();

    /**
     * Guarded by this object's monitor: addPending and the copy-and-clear step in flush both
     * synchronize on it.
     */
    private final List<Pending> pending = new ArrayList<>();

    private PendingReports() {
    }

    public static PendingReports getInstance() {
        return INSTANCE;
    }

    /**
     * Null entries are ignored. The size check and the add run under the same lock, so callers on
     * several threads cannot push the list past MAX_PENDING together.
     */
    public synchronized void addPending(Pending entry) {
        if (entry != null && pending.size() < MAX_PENDING) {
            pending.add(entry);
        }
    }

    /** Replays what waits, if a MonitorManager exists by now. */
    public void flush() {
        // This check comes before the list is touched, so a flush that runs too early leaves every
        // entry in place for a later call.
        if (MonitorManager.getInstance() == null) {
            return;
        }
        // The list is copied and cleared inside the lock and replayed outside it, so the lock is
        // not held while MonitorReporter runs. Entries added during the replay go into the emptied
        // list and wait for the next flush.
        List<Pending> entries;
        synchronized (this) {
            entries = new ArrayList<>(pending);
            pending.clear();
        }
        for (Pending entry : entries) {
            try {
                entry.replay();
            } catch (Throwable ignored) {
                // One broken entry does not stop the others.
            }
        }
    }

    /** A report that waits for the monitor. */
    public abstract static class Pending {
        /**
         * Each subclass keeps the arguments of one MonitorReporter call and makes that call here.
         * flush catches anything it throws.
         */
        abstract void replay();
    }

    /**
     * The fields keep the references that were passed in; no copy of the JSON objects is made, so
     * changes made to them before the replay show up in the report.
     */
    public static final class PendingServiceLog extends Pending {
        final String service;
        final int status;
        final JSONObject value;
        final JSONObject extra;

        public PendingServiceLog(String service, int status, JSONObject value, JSONObject extra) {
            this.service = service;
            this.status = status;
            this.value = value;
            this.extra = extra;
        }

        @Override
        void replay() {
            MonitorReporter.logService(service, status, value, extra);
        }
    }

    public static final class PendingPerformance extends Pending {
        final String service;
        final String tag;
        final JSONObject values;
        final JSONObject status;
        final JSONObject extra;

        public PendingPerformance(String service, String tag, JSONObject values, JSONObject status, JSONObject extra) {
            this.service = service;
            this.tag = tag;
            this.values = values;
            this.status = status;
            this.extra = extra;
        }

        @Override
        void replay() {
            MonitorReporter.logPerformance(service, tag, values, status, extra);
        }
    }

    public static final class PendingUiAction extends Pending {
        final String action;
        final String page;
        final JSONObject context;
        final JSONObject extra;

        public PendingUiAction(String action, String page, JSONObject context, JSONObject extra) {
            this.action = action;
            this.page = page;
            this.context = context;
            this.extra = extra;
        }

        @Override
        void replay() {
            MonitorReporter.logUiAction(action, page, context, extra);
        }
    }

    /** An API report: kind is "api_all" or "api_error". */
    public static final class PendingApiLog extends Pending {
        final String kind;
        final long duration;
        final long sendTime;
        final String url;
        final String ip;
        final String traceCode;
        final int status;
        final JSONObject extra;

        public PendingApiLog(String kind, long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
            this.kind = kind;
            this.duration = duration;
            this.sendTime = sendTime;
            this.url = url;
            this.ip = ip;
            this.traceCode = traceCode;
            this.status = status;
            this.extra = extra;
        }

        @Override
        void replay() {
            // Any other kind, including null, is replayed as an API error.
            if ("api_all".equals(kind)) {
                MonitorReporter.logApiAll(duration, sendTime, url, ip, traceCode, status, extra);
            } else {
                MonitorReporter.logApiError(duration, sendTime, url, ip, traceCode, status, extra);
            }
        }
    }

    public static final class PendingCommonLog extends Pending {
        final String logType;
        final JSONObject log;

        public PendingCommonLog(String logType, JSONObject log) {
            this.logType = logType;
            this.log = log;
        }

        @Override
        void replay() {
            MonitorReporter.logCommon(logType, log);
        }
    }

    /**
     * A counter or timer value; for a counter, accumulate tells a summed value (logCounter) from
     * a single one (reportCounter).
     */
    public static final class PendingMetric extends Pending {
        final String service;
        final String key;
        final float value;
        final boolean accumulate;
        final String type;

        public PendingMetric(String service, String key, float value, boolean accumulate, String type) {
            this.service = service;
            this.key = key;
            this.value = value;
            this.accumulate = accumulate;
            this.type = type;
        }

        @Override
        void replay() {
            // The type is checked first, so a timer entry always goes to logTimer whatever
            // accumulate holds. Only non-timer entries look at accumulate to choose between
            // logCounter and reportCounter.
            if ("timer".equals(type)) {
                MonitorReporter.logTimer(service, key, value);
            } else if (accumulate) {
                MonitorReporter.logCounter(service, key, value);
            } else {
                MonitorReporter.reportCounter(service, key, value);
            }
        }
    }
}
