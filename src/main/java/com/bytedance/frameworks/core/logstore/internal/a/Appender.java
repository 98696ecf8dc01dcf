/*
 * Contract for log sinks: append delivers one LoggingEvent, and close releases the sink.
 */
package com.bytedance.frameworks.core.logstore.internal.a;

import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

public interface Appender {
    void append(final LoggingEvent loggingEvent);

    void close();
}
