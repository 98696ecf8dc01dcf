package com.bytedance.frameworks.core.logstore.internal.c;

import com.bytedance.frameworks.core.logstore.internal.a.Appender;
import com.bytedance.frameworks.core.logstore.internal.entity.LogRecord;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

import java.util.Vector;

public final class AppenderList {

    /**
     * The vector containing all the appenders in this logger.
     */
    protected Vector appenders = null;

    public AppenderList() {
    }

    /**
     * Adds an appender to the end of the list, ignoring null and duplicates.
     */
    public final void addAppender(final Appender newAppender) {
        if (null == newAppender) {
            return;
        }
        if (null == appenders) {
            // don't bother initializing the vector unless we're going to use it
            appenders = new Vector(1);
        }
        // Vector.contains compares with equals, so an appender already present is not added twice.
        if (!appenders.contains(newAppender)) {
            appenders.addElement(newAppender);
        }
    }

    /**
     * Returns how many appenders received the event; zero when none were ever added.
     */
    public final int appendToAll(final LoggingEvent loggingEvent) {
        int size = 0;
        if (null != appenders) {
            size = appenders.size();
            for (int i = 0; i < size; i++) {
                ((Appender) appenders.elementAt(i)).append(loggingEvent);
            }
        }

        // The LogRecord returns to its pool only after every appender has run, so appenders must
        // not keep a reference to it.
        if (loggingEvent.getMessage() instanceof LogRecord) {
            ((LogRecord) loggingEvent.getMessage()).recycle();
        }

        return size;
    }
}
