/*
 * Holds one item's viewability thresholds, listeners and accumulated visible time. start and
 * accumulate bracket each visible period: accumulate stops the stopwatch and, if the segment
 * exceeds minDuration, adds it to a DurationSnapshot created on first use. stopTiming drops the
 * snapshot after it is reported, and canStart tells the tracker whether to monitor at all.
 * Instances come only from ImpressionRecordBuilder.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class ImpressionRecord {

    private ElapsedTimer stopwatch = new ElapsedTimer();
    /**
     * accumulate discards segments no longer than this value, or no longer than 0 if the value is
     * negative.
     */
    private long minDuration;
    private DurationSnapshot timing;
    private boolean started;
    /**
     * enabled is cleared for good by disable, while disabled toggles with the view's pause and
     * resume. canStart needs enabled true and disabled false.
     */
    private boolean enabled = true;
    private boolean disabled = false;
    @ImpressionManager.MonitorLevel
    int monitorLevel = 0;
    private boolean valid = false;
    /**
     * Delay in ms before ImpressionTracker reports the view viewable; filled from the builder's
     * minViewabilityDuration.
     */
    long minValidDuration;
    /**
     * Fraction that the view's visible share must exceed; 0 or less turns the check off.
     */
    float minViewabilityPercentage;
    boolean reported = false;
    ImpressionCallback callback;
    ViewabilityListener listener;

    private ImpressionRecord() { }

    /**
     * Only the first start discards any snapshot and restarts the stopwatch. Later calls resume
     * it, which does nothing if it is already running, so repeated visible events never reset the
     * current segment.
     */
    public final void start() {
        if (!started) {
            timing = null;
            stopwatch.start();
            started = true;
        } else {
            stopwatch.resume();
        }
    }

    public final void accumulate() {
        // With minDuration 1000, an 800 ms segment is dropped and a 1500 ms one adds 1500 to the
        // total. A stopped stopwatch returns 0 and adds nothing.
        long period = stopwatch.stop();
        if (period > Math.max(0, minDuration)) {
            if (timing == null) {
                timing = new DurationSnapshot();
                // Stamped when the first counted segment ends; buildGroupJson turns it into the
                // reported time.
                timing.startTime = SystemClock.elapsedRealtime();
            }
            timing.durations.add(period);
            timing.maxDuration = Math.max(period, timing.maxDuration);
            timing.totalDuration += period;
        }
    }

    public final void stopTiming() {
        timing = null;
    }

    public final boolean isTiming() {
        return stopwatch.isRunning();
    }

    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public final void setMinDuration(long duration) {
        this.minDuration = duration;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final DurationSnapshot getTiming() {
        return this.timing;
    }

    public final void disable() {
        enabled = false;
    }

    public final boolean canStart() {
        return enabled && !disabled;
    }

    public final boolean isValid() {
        return valid;
    }

    /**
     * durations lists each counted segment, totalDuration holds their sum and maxDuration the
     * longest.
     */
    static final class DurationSnapshot {
        List<Long> durations = new ArrayList<>();
        long startTime;
        long totalDuration;
        long maxDuration;
    }

    public static final class ImpressionRecordBuilder {

        private long minValidDuration;
        private long minViewabilityDuration;
        private float minViewabilityPercentage;
        @ImpressionManager.MonitorLevel
        private int monitorLevel = 0;
        private boolean valid;

        private ImpressionCallback callback;
        private ViewabilityListener listener;

        public final ImpressionRecordBuilder setMinValidDuration(long duration) {
            this.minValidDuration = duration;
            return this;
        }

        public final ImpressionRecordBuilder setMinViewabilityDuration(long duration) {
            this.minViewabilityDuration = duration;
            return this;
        }

        public final ImpressionRecordBuilder setMinViewabilityPercentage(float percentage) {
            this.minViewabilityPercentage = percentage;
            return this;
        }

        public final ImpressionRecordBuilder resetMonitorLevel() {
            this.monitorLevel = 0;
            return this;
        }

        public final ImpressionRecordBuilder setValid(boolean valid) {
            this.valid = valid;
            return this;
        }

        public final ImpressionRecordBuilder setCallback(ImpressionCallback  callback) {
            this.callback = callback;
            return this;
        }

        public final ImpressionRecordBuilder setListener(ViewabilityListener  listener) {
            this.listener = listener;
            return this;
        }

        public final ImpressionRecord build() {
            ImpressionRecord record = new ImpressionRecord();
            // The builder's minValidDuration becomes the per-segment threshold. Its
            // minViewabilityDuration becomes the record's minValidDuration, which is the tracker's
            // report delay.
            record.setMinDuration(minValidDuration);
            record.minValidDuration = minViewabilityDuration;
            record.minViewabilityPercentage = minViewabilityPercentage;
            record.monitorLevel = monitorLevel;
            record.setValid(valid);
            record.callback = callback;
            record.listener = listener;
            return record;
        }
    }

}
