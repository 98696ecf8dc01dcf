/*
 * Debug-only frame-rate overlay. start binds a single FrameRateListener to the activity's decor
 * view, which turns the gap between consecutive pre-draw callbacks into an FPS figure, and starts
 * one MonitorThread. That thread polls every 10 ms through MonitorSyncTask and moves any new
 * reading into a lazily shown FpsDialog. It keeps rescheduling until quit posts a QuitTask that
 * dismisses the dialog and stops the looper. The listener and the thread are static, so one of
 * each serves all activities.
 */
package com.ss.android.article.base.fpsmonitor;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.Logger;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.performance.ActivityUtils;

import java.lang.ref.WeakReference;

public final class FpsMonitor {
    /**
     * Fixed at class load from the SDK level. syncStatus writes a status line only when this
     * differs from the value it last showed, which starts as false.
     */
    static volatile boolean unsupportedSdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    public static boolean isLocalTestEnv() {
        boolean isLocalTest = false;
        try {
            String channel = MainProcessApp.getCommonContext().getChannel();
            // Any failure while reading the channel counts as not local test.
            isLocalTest = "local_test".equals(channel);
        } catch (Exception e) {
        }
        return isLocalTest;
    }

    private static boolean enabledFlag;
    private static Boolean enabledCache;

    public static boolean isMonitorEnabled() {
        // Computed once on the first call and cached, so later changes to the channel, the debug
        // setting or enabledFlag are not seen.
        if (enabledCache == null) {
            enabledCache = isLocalTestEnv() && Logger.debug() && enabledFlag;
        }
        return enabledCache;
    }

    private static FrameRateListener frameListener;
    private static MonitorThread thread;

    /**
     * Estimates the frame rate from the interval between two pre-draw callbacks of the bound view.
     */
    private static final class FrameRateListener implements ViewTreeObserver.OnPreDrawListener {
        /**
         * Weak so the listener does not keep a closed activity's view tree alive.
         */
        WeakReference<View> viewRef;
        long lastFrameTime;
        /**
         * Written on the UI thread and read and reset by the monitor thread, hence volatile; 0
         * means no new reading.
         */
        volatile int fps;

        public FrameRateListener(View view) {
            bindView(view);
        }

        @Override
        public final boolean onPreDraw() {
            long now = SystemClock.uptimeMillis();
            // The first frame after binding only records a timestamp. fps is 1000 divided by the
            // gap in ms: a 16 ms gap gives 62, while a gap over 1000 ms gives 0, which reads as no
            // value.
            if (lastFrameTime != 0 && now > lastFrameTime) {
                fps = 1000 / ((int) (now - lastFrameTime));
            }
            lastFrameTime = now;
            // Returning true lets the draw go ahead.
            return true;
        }

        public final void bindView(View view) {
            // Detaches from the previous view first, so only one view tree feeds this listener.
            if (viewRef != null) {
                View oldView = viewRef.get();
                if (oldView != null) {
                    oldView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                viewRef = null;
            }
            // Resets the timing so the gap across two views is not counted as a frame.
            lastFrameTime = 0L;
            fps = 0;
            if (view != null) {
                // Removing before adding prevents a double registration when the same view is
                // bound twice.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                view.getViewTreeObserver().addOnPreDrawListener(this);
                viewRef = new WeakReference<>(view);
            }
        }
    }

    static final class MonitorThread extends HandlerThread {

        Handler handler;
        FpsDialog dialog;
        private boolean lastLooperState;
        private volatile boolean quitting;
        private Runnable syncTask = new MonitorSyncTask(this);

        public MonitorThread() {
            super("Monitor-SyncStatusThread");
        }

        @Override
        protected final void onLooperPrepared() {
            super.onLooperPrepared();
            // The handler can only be created once the looper exists; syncStatus then starts the
            // 10 ms polling loop on this thread.
            handler = new Handler(getLooper());
            syncStatus();
        }

        @Override
        public final boolean quit() {
            // Repeated calls return true without posting another task.
            if (quitting) {
                return quitting;
            }
            // Before the looper is prepared there is no handler, so the thread quits directly.
            if (handler == null) {
                return super.quit();
            }
            // Teardown is posted so dismissal and callback removal run on this thread after
            // already queued work. The flag also stops syncStatus from rescheduling.
            handler.post(new QuitTask(this));
            quitting = true;
            return quitting;
        }

        private void ensureDialog() {
            if (dialog == null) {
                dialog = new FpsDialog();
                dialog.show();
            }
        }

        final void syncStatus() {
            // Once quitting or disabled, nothing is rescheduled, which ends the loop.
            if (quitting || !FpsMonitor.isMonitorEnabled()) {
                return;
            }
            if (lastLooperState != unsupportedSdk) {
                this.lastLooperState = unsupportedSdk;
                // Errors from creating or updating the dialog are logged and polling continues.
                try {
                    ensureDialog();
                    dialog.setStatusText("Looper: " + (lastLooperState ? "running" : "idle"));
                } catch (Throwable t) {
                    Logger.d("Monitor", Log.getStackTraceString(t));
                }
            }
            // Reading and then zeroing fps shows each measurement once; the dialog is created when
            // the first value needs showing.
            if (frameListener != null && frameListener.fps != 0) {
                int fps = frameListener.fps;
                frameListener.fps = 0;
                try {
                    ensureDialog();
                    final String s = "FPS: " + fps;
                    dialog.setFpsText(s);
                    Logger.d("Monitor", s);
                } catch (Throwable t) {
                    Logger.d("Monitor", Log.getStackTraceString(t));
                }
            }
            // Reschedules itself 10 ms later; QuitTask removes this pending callback.
            this.handler.postDelayed(syncTask, 10);
        }

        boolean quitThread() {
            // Calls the base quit directly, bypassing the overridden quit, which would only post
            // another task.
            return super.quit();
        }
    }

    public static void start(Activity activity) {
        if (!isMonitorEnabled()) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Skips activities that ActivityUtils reports as not alive.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        // One listener is reused across activities and rebound to the newest decor view.
        if (frameListener == null) {
            frameListener = new FrameRateListener(activity.getWindow().getDecorView());
        } else {
            frameListener.bindView(activity.getWindow().getDecorView());
        }
        // Starts the monitor thread only if none exists yet; an existing thread keeps running.
        if (thread == null) {
            if (thread != null) {
                thread.quit();
                thread = null;
            }
            thread = new MonitorThread();
            thread.start();
        }
    }
}
