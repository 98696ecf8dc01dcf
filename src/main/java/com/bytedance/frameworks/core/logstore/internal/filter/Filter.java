package com.bytedance.frameworks.core.logstore.internal.filter;

import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

/**
 * A node in a singly linked chain; next is set by the appenders' addFilter.
 */
public abstract class Filter {

    public Filter next;

    /**
     * Returns -1 to deny the event, 1 to accept it, or 0 to defer to the next filter.
     */
    public abstract int decide(LoggingEvent event);

    public void setNext(Filter next) {
        this.next = next;
    }

    public Filter getNext() {
        return next;
    }
}
