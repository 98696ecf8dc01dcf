/*
 * Counts Choreographer frames from the first callback until FpsMonitor.windowNanos has passed. It
 * then reports an fps figure under the tracker's key and stops the tracker.
 */
package com.bytedance.article.common.monitor;

import android.view.Choreographer;

final class FpsFrameCallback implements Choreographer.FrameCallback {

    final FpsMonitor tracker;

    private long firstFrameNanos;
    private int frameCount;

    FpsFrameCallback(FpsMonitor tracker) {
        this.tracker = tracker;
        this.firstFrameNanos = -1;
        this.frameCount = 0;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // -1 means no frame has been seen yet. The first frame becomes the base time, so its
        // elapsed time is 0.
        if (firstFrameNanos == -1) {
            firstFrameNanos = frameTimeNanos;
        }
        long elapsedNanos = frameTimeNanos - firstFrameNanos;
        if (elapsedNanos > FpsMonitor.windowNanos) {
            // frameCount times 10^6, divided by the elapsed nanos, times refreshRate. reportValue
            // later drops results outside 0..10000.
            double fps = (frameCount * 1000L * 1000L) / (double) elapsedNanos * FpsMonitor.refreshRate;
            if (tracker.listener != null) {
                FpsMonitor.FpsListener listener = tracker.listener;
            }
            MonitorReporter.reportValue(tracker.key, "fps", (long) fps);
            FpsMonitor.stop(tracker);
        } else {
            // Only callbacks inside the window count a frame and re-post. The final callback
            // reports instead of re-posting, which ends the chain.
            frameCount++;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }


}
