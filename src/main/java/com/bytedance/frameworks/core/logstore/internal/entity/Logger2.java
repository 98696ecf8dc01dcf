/*
 * Named logger that wraps each message in a LoggingEvent and hands it to a lazily created
 * AppenderList. log and addAppender both lock the logger, so the appender list never changes while
 * an event is being dispatched. getDefault returns the shared LoggerFactory instance.
 */
package com.bytedance.frameworks.core.logstore.internal.entity;

import com.bytedance.frameworks.core.logstore.internal.a.Appender;
import com.bytedance.frameworks.core.logstore.internal.c.AppenderList;
import com.bytedance.frameworks.core.logstore.internal.c.LoggerFactory;

public class Logger2 {

    private static final String FQCN = "com.bytedance.frameworks.core.logstore.internal.entity.c";
    AppenderList appenders;
    protected String name;

    protected Logger2(final String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public static Logger2 getDefault() {
        return LoggerFactory.getLogger();
    }

    public final void log(final Object message) {
        LoggingEvent event = new LoggingEvent(FQCN, this, message);
        synchronized (this) {
            // Messages logged before any addAppender call are discarded.
            if (appenders != null) {
                appenders.appendToAll(event);
            }
        }
    }


    public final synchronized void addAppender(Appender newAppender) {
        if (appenders == null) {
            appenders = new AppenderList();
        }
        appenders.addAppender(newAppender);
    }

}
