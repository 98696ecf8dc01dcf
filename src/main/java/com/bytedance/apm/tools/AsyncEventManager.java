/*
 * Runs background work on a single HandlerThread shared by the whole process. The singleton is
 * built on the first getInstance call through a holder class, and its constructor starts that
 * thread. getEventHandler then lazily attaches a Handler to the thread's Looper, and sendMessage,
 * post and the timer all go through that Handler. Registered time tasks run together in one
 * self-reposting runnable every WAIT_INTERVAL, on that same thread.
 */
package com.bytedance.apm.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

public class AsyncEventManager {

    /**
     * One minute in milliseconds: 60 * 1000 = 60000, the delay between timer ticks.
     */
    private static final long WAIT_INTERVAL = 60 * 1000;
    private static HandlerThread mHandlerThread;
    private static Handler mEventHandler;

    private AsyncEventManager() {
        mHandlerThread = new HandlerThread("MonitorEventThread");
        mHandlerThread.start();
    }

    public static AsyncEventManager getInstance() {
        return Holder.INSTANCE;
    }

    public void sendMessage(Message msg) {
        getEventHandler().sendMessage(msg);
    }

    public void post(Runnable runnable) {
        getEventHandler().post(runnable);
    }

    @NonNull
    public Handler getEventHandler() {
        // Double-checked lazy creation. getLooper waits until the started thread has a Looper, and
        // the constructor that starts it has always run before any instance method can be called.
        if (null == mEventHandler) {
            synchronized (this) {
                if (null == mEventHandler) {
                    mEventHandler = new Handler(mHandlerThread.getLooper());
                }
            }
        }
        return mEventHandler;
    }

    private static class Holder {
        private static final AsyncEventManager INSTANCE = new AsyncEventManager();
    }

    /**
     * Copy-on-write set: duplicate tasks are ignored, and tasks can be added or removed while the
     * timer is iterating.
     */
    CopyOnWriteArraySet<IMonitorTimeTask> monitorTimeTaskList = new CopyOnWriteArraySet<>();
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            for (IMonitorTimeTask monitorTimeTask: monitorTimeTaskList) {
                monitorTimeTask.onTimeEvent();
            }
            // Reposting after the loop keeps the tick going every minute, whether or not any tasks
            // remain.
            getEventHandler().postDelayed(this, WAIT_INTERVAL);
        }
    };

    public interface IMonitorTimeTask {
        void onTimeEvent();
    }

    public void addTimeTask(IMonitorTimeTask monitorTimeTask) {
        if(null != monitorTimeTask) {
            monitorTimeTaskList.add(monitorTimeTask);
            // Removing the pending tick first means several adds never queue more than one tick;
            // each add pushes the next tick a full minute out.
            getEventHandler().removeCallbacks(mTimerRunnable);
            getEventHandler().postDelayed(mTimerRunnable, WAIT_INTERVAL);
        }
    }

    public void removeTimeTask(IMonitorTimeTask monitorTimeTask) {
        if(null != monitorTimeTask) {
            monitorTimeTaskList.remove(monitorTimeTask);
        }
    }

}
