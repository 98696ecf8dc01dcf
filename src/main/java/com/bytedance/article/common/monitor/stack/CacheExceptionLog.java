/*
 * Holds exception reports that arrive before MonitorCommon has an instance, and later replays
 * them. cacheLog appends under a lock on the list. handleCacheLog copies and clears the list on an
 * executor thread and passes each entry back to ExceptionMonitorManager.enqueue. Once a replay
 * starts with the instance present, the flag stops all further caching and replays.
 */
package com.bytedance.article.common.monitor.stack;

import com.bytedance.article.common.monitor.entity.StackInfo;
import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTRunnable;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.LinkedList;

public class CacheExceptionLog {

    private static final int CACHE_EXCEPTION_LOG_LIMIT_SIZE = 40;
    /**
     * Guarded by its own monitor; the oldest entries are dropped first.
     */
    final LinkedList<StackInfo> mCacheLog = new LinkedList<>();
    private volatile boolean mHandledCache = false;

    void cacheLog(String type, String value){
        if(mHandledCache) {
            return;
        }
        synchronized (mCacheLog) {
            // The size is checked before adding, so the list stops growing at 41 entries: at 41
            // one entry is polled and one is added.
            if(mCacheLog.size() > CACHE_EXCEPTION_LOG_LIMIT_SIZE) {
                mCacheLog.poll();
            }
            mCacheLog.add(new StackInfo(type, value));
        }
    }

    void handleCacheLog() {
        if(mHandledCache) {
            return;
        }
        // The flag is set only when the instance exists, so an early call leaves caching open and
        // the task below returns without draining.
        if(MonitorCommon.getInstance() != null) {
            mHandledCache = true;
        }
        TTExecutor.getTTExecutor().executeApiTask(new TTRunnable() {
            @Override
            public void run() {
                try {
                    if(MonitorCommon.getInstance() == null) {
                        return;
                    }
                    // Copying under the lock and sending outside it keeps the lock short. Entries
                    // go back with isJava false, so they are not written to the file store a
                    // second time.
                    LinkedList<StackInfo> handeLogQueue = new LinkedList<>();
                    synchronized (mCacheLog) {
                        handeLogQueue.addAll(mCacheLog);
                        mCacheLog.clear();
                    }
                    while(!handeLogQueue.isEmpty()){
                        StackInfo info = handeLogQueue.poll();
                        if(info != null) {
                            ExceptionMonitorManager.getInstance().enqueue(info.type, info.value, null, false);
                        }
                    }
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        });
    }

}
