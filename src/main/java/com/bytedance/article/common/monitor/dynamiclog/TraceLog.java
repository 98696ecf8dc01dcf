/*
 * A pooled record of one traced method event holds a timestamp, a thread name and an int method
 * id, rendered as text by toString. obtain takes an instance from the ICacheItem cache, cleanUp
 * zeroes all three fields, and copyFrom copies them from another record.
 */
package com.bytedance.article.common.monitor.dynamiclog;

public class TraceLog extends ICacheItem<TraceLog> {
    private long mTs;
    private String mThreadName;
    private int mMethodInfo;

    public TraceLog() {
    }

    @Override
    protected void cleanUp() {
        mTs = 0L;
        mThreadName = null;
        mMethodInfo = 0;
    }

    @Override
    public void copyFrom(TraceLog other) {
        mTs = other.mTs;
        mThreadName = other.mThreadName;
        mMethodInfo = other.mMethodInfo;
    }

    public static TraceLog obtain() {
        // obtainUnChecked looks up the cache by class, so the result needs a cast.
        TraceLog item = (TraceLog) ICacheItem.obtainUnChecked(TraceLog.class);
        return item;
    }

    /**
     * Sets all three fields, so no stale value from a reused instance survives.
     */
    public static TraceLog obtain(long ts, String threadName, int info) {
        TraceLog item = obtain();
        item.setmTs(ts);
        item.setmThreadName(threadName);
        item.setmMethodInfo(info);
        return item;
    }

    public void setmTs(long mTs) {
        this.mTs = mTs;
    }

    public void setmThreadName(String mThreadName) {
        this.mThreadName = mThreadName;
    }

    public void setmMethodInfo(int mMethodInfo) {
        this.mMethodInfo = mMethodInfo;
    }

    @Override
    public String toString() {
        // Example: ts 1700, thread "main", info 42 gives "1700 - main - 42", which LogStore's
        // key-method filter accepts.
        return mTs + " - " + mThreadName + " - " + mMethodInfo;
    }

}
