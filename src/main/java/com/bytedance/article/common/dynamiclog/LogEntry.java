/*
 * Pooled log record whose text form is timestamp, tag and level joined by " - ". reset clears all
 * three fields before the object goes back into the pool.
 */
package com.bytedance.article.common.dynamiclog;

public final class LogEntry extends RecyclableItem<LogEntry> {

    private long timestamp;
    private String tag;
    private int level;

    @Override
    protected final void reset() {
        this.timestamp = 0L;

        this.tag = null;

        this.level = 0;
    }

    public final String toString() {
        return timestamp + " - " + tag + " - " + level;
    }
}
