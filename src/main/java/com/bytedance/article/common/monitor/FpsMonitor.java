package com.bytedance.article.common.monitor;

import android.app.Activity;
import android.content.Context;
import android.view.Choreographer;
import android.view.View;

/**
 * Measures the frame rate of a screen over one window of time and reports it under its key
 * through MonitorReporter. Each start measures one window.
 */
public final class FpsMonitor {
    /** Length of the measured window. */
    static final long windowNanos = 1000L * 1000L * 1000L;
    /** Turns frames per millisecond into frames per second. */
    static final long refreshRate = 1000L;

    final String key;
    final View view;
    boolean running;
    FpsListener listener;
    private FpsFrameCallback frameCallback;
    private FpsPoller poller;

    public FpsMonitor(Context context, String key) {
        this.key = key;
        this.view = context instanceof Activity && ((Activity) context).getWindow() != null
                ? ((Activity) context).getWindow().getDecorView() : new View(context);
    }

    /** Starts measuring, unless a measurement runs already. */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        frameCallback = new FpsFrameCallback(this);
        Choreographer.getInstance().postFrameCallback(frameCallback);
        poller = new FpsPoller(this);
        view.post(poller);
    }

    static void stop(FpsMonitor monitor) {
        if (monitor == null || !monitor.running) {
            return;
        }
        monitor.running = false;
        if (monitor.frameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(monitor.frameCallback);
            monitor.frameCallback = null;
        }
        if (monitor.poller != null) {
            monitor.view.removeCallbacks(monitor.poller);
            monitor.poller = null;
        }
    }

    /** Told the frame rate of a finished window. */
    public interface FpsListener {
    }
}
