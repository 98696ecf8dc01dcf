/*
 * Base for appenders that pass each event through a singly linked filter chain before the
 * subclass's writeEvent stores it. addFilter keeps head and tail pointers so that each new filter
 * is linked at the end of the chain. append walks the chain from the head and stops at the first
 * deny or accept. It writes the event when every filter is neutral or the chain is empty. Once
 * closed is true, append and finalize do nothing.
 */
package com.bytedance.frameworks.core.logstore.internal.a;

import com.bytedance.frameworks.core.logstore.internal.PatternLayout;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

public abstract class AbstractAppender implements Appender {
    /**
     * Both stay null until the first addFilter, which sets them to the same filter.
     */
    protected Filter headFilter, tailFilter;
    protected PatternLayout layout;

    protected boolean closed = false;

    public AbstractAppender() {
    }

    /**
     * Adds a filter to the end of the chain.
     *
     * @param newFilter The filter to be added to the chain.
     */
    public final void addFilter(final Filter newFilter) {
        if (null == headFilter) {
            headFilter = newFilter;
            tailFilter = newFilter;
        } else {
            tailFilter.next = newFilter;
            tailFilter = newFilter;
        }
    }

    @Override
    public void finalize() {
        if (closed) {
            return;
        }
        close();
    }

    public final synchronized void append(final LoggingEvent loggingEvent) {
        if (closed) {
            return;
        }
        Filter filter = headFilter;
        while (filter != null) {
            switch (filter.decide(loggingEvent)) {
                // deny
                case -1:
                    return;
                // accept
                case 1:
                    this.writeEvent(loggingEvent);
                    return;
                // neutral: ask the next filter
                case 0:
                    filter = filter.next;
                    break;
            }
        }
        this.writeEvent(loggingEvent);
    }

    protected abstract void writeEvent(final LoggingEvent loggingEvent);
}
