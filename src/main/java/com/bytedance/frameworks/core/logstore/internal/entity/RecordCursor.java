/*
 * Mutable range holder; reset restores start -1, end Integer.MAX_VALUE and dirty false.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

public final class RecordCursor {
    public int start = -1;
    public int end = Integer.MAX_VALUE;
    public boolean dirty = false;

    public final void reset() {
        start = -1;
        end = Integer.MAX_VALUE;
        dirty = false;
    }
}
