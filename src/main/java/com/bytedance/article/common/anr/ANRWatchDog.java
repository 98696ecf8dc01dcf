/*
 * Detects a stalled main thread with a background thread that posts a counter increment to the
 * main looper and then sleeps for 2500 ms. If the counter has not moved when the thread wakes, the
 * main thread never ran the posted task, so the error from ANRError.getANRError() is printed into
 * a string and passed to the listener, unless a debugger is connected. mTick is the only state the
 * two threads share. start() has to be called from the thread named main.
 */
package com.bytedance.article.common.anr;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ANRWatchDog extends Thread {
    private static final String TAG = "ANR-WatchDog";
    private static final int DEFAULT_ANR_TIMEOUT = 2500;

    private Thread           mMainThread         = null;
    private final Handler    mUIHandler          = new Handler(Looper.getMainLooper());
    private final int        mTimeoutInterval;
    /**
     * Written on the main thread by the ticker and read by the watchdog thread, hence volatile;
     * only the ticker changes it.
     */
    volatile int             mTick               = 0;
    private ANRListener      mANRListener        = null;

    private final Runnable mTickerRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps MAX_VALUE - 1 to 0 instead of overflowing to a negative value; the
            // check only needs the value to differ.
            mTick = (mTick + 1) % Integer.MAX_VALUE;
        }
    };

    public interface ANRListener {
        void onAppAnr(String stackTrace);
    }

    public ANRWatchDog(ANRListener listener) {
        mTimeoutInterval = DEFAULT_ANR_TIMEOUT;
        mANRListener = listener;
        setName(TAG);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            // The snapshot is taken before posting, so any run of the ticker during the sleep
            // shows up as a change.
            final int tick = mTick;
            mUIHandler.post(mTickerRunnable);
            try {
                Thread.sleep(mTimeoutInterval);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
                // Interruption ends the loop and with it the thread.
                return;
            }

            // If the main thread has not handled mTickerRunnable ("mTick" has not changed), we consider we ANR'd
            if (mTick == tick) {
                if (Debug.isDebuggerConnected()) {
                    Logger.w(TAG, "An ANR was detected but ignored because the debugger is connected ");
                    continue;
                }

                handlerStackTrace();
            }
        }
    }

    private void handlerStackTrace() {
        try {
            ANRError error = ANRError.getANRError();
            StringWriter stackTraceStringWriter = new StringWriter();
            PrintWriter stackTracePrintWriter = new PrintWriter(stackTraceStringWriter);
            ThrowableExtension.printStackTrace(error, stackTracePrintWriter);
            String stackTrace = stackTraceStringWriter.toString();

            if (mANRListener != null)
                mANRListener.onAppAnr(stackTrace);
        } catch (Throwable t) {
            // Any failure while building or delivering the report is printed and swallowed, so the
            // loop keeps running.
            ThrowableExtension.printStackTrace(t);
        }
    }

    @Override
    public synchronized void start() {
        // The name check accepts main in any letter case; any other caller gets a RuntimeException
        // and the thread is not started.
        mMainThread = Thread.currentThread();
        String threadName = mMainThread.getName();
        if (threadName.compareToIgnoreCase("main") != 0) {
            throw new RuntimeException("Anr checker Start Must run on Main thread");
        }
        super.start();
    }
}
