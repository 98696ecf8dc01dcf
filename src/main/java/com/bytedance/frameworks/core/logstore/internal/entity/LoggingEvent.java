package com.bytedance.frameworks.core.logstore.internal.entity;

import java.io.Serializable;

/**
 * A snapshot of one log call; logger and message are transient, so they are not serialized.
 */
public class LoggingEvent implements Serializable {

    /**
     * Instance is serializable.
     */
    static final long serialVersionUID = -868428216207166145L;

    /**
     * Fully Qualified Class Name of the calling category class.
     */
    public final transient String fqnOfCategoryClass;

    /**
     * The logger of the logging event. It is set by the LoggingEvent
     * constructor.
     */
    private transient Logger2 logger;

    /**
     * The name of the logger for the logging event, or <code>null</code>
     * if no logger was given.
     */
    public final String loggerName;

    /**
     * Name of the thread that logged the event; sampled lazily when not given.
     */
    private String threadName;
    /**
     * When was this event logged?
     */
    public final long timeStamp;

    /**
     * The application supplied message of logging event.
     */
    private transient Object message;

    /**
     * An extra integer value; -1 when not given.
     */
    private final int extraInt;

    /**
     * The message rendered as a string, computed on first request.
     */
    private String renderedMessage;

    /**
     * Time at which this class was loaded.
     */
    private static long startTime = System.currentTimeMillis();

    public LoggingEvent(final String fqnOfCategoryClass, final Logger2 logger,
                        final long timeStamp, final Object message) {
        this.fqnOfCategoryClass = fqnOfCategoryClass;
        this.logger = logger;
        // logger must not be null here; only the constructor that takes threadName accepts a null
        // logger.
        this.loggerName = logger.getName();
        this.message = message;
        this.extraInt = -1;
        this.timeStamp = timeStamp;
    }

    public LoggingEvent(final String fqnOfCategoryClass, final Logger2 logger,
                        final long timeStamp, final Object message, final String threadName) {
        this.fqnOfCategoryClass = fqnOfCategoryClass;
        this.logger = logger;
        // This is the only constructor that tolerates a null logger, and it leaves loggerName
        // null.
        if (null != logger) {
            this.loggerName = logger.getName();
        } else {
            this.loggerName = null;
        }
        this.message = message;
        this.extraInt = -1;
        this.timeStamp = timeStamp;
        // A given thread name stops getThreadName from sampling whichever thread reads the event
        // later.
        this.threadName = threadName;
    }

    public LoggingEvent(final String fqnOfCategoryClass, final Logger2 logger, final Object message) {
        this.fqnOfCategoryClass = fqnOfCategoryClass;
        this.logger = logger;
        this.loggerName = logger.getName();
        this.message = message;
        this.extraInt = -1;
        // The timestamp is taken when the event is built, not when appenders write it.
        this.timeStamp = System.currentTimeMillis();
    }


    /**
     * An event of the older Logger, which is no Logger2: only its name is kept.
     */
    public LoggingEvent(final String fqnOfCategoryClass, final Logger logger, final Object message) {
        this.fqnOfCategoryClass = fqnOfCategoryClass;
        this.logger = null;
        this.loggerName = logger.getName();
        this.message = message;
        this.extraInt = -1;
        this.timeStamp = System.currentTimeMillis();
    }

    public LoggingEvent(final String fqnOfCategoryClass,
                        final Logger2 logger, final Object message, final int extraInt) {
        this.fqnOfCategoryClass = fqnOfCategoryClass;
        this.logger = logger;
        this.loggerName = logger.getName();
        this.message = message;
        this.extraInt = extraInt;
        this.timeStamp = System.currentTimeMillis();
    }

    /**
     * Return the message for this logging event.
     */
    public Object getMessage() {
        if (null != message) {
            return message;
        } else {
            return null;
        }
    }

    /**
     * Returns the message rendered as a string, caching the result.
     */
    public String getRenderedMessage() {
        // Rendered once; later calls return the cached string even if the message object changes.
        // A null message yields null.
        if (renderedMessage == null && message != null) {
            if (message instanceof String) {
                renderedMessage = (String) message;
            } else {
                renderedMessage = message.toString();
            }
        }
        return renderedMessage;
    }

    /**
     * Returns the time at which this class was loaded.
     */
    public static long getStartTime() {
        return startTime;
    }

    /**
     * Returns the extra integer value.
     */
    public int getExtraInt() {
        return extraInt;
    }

    /**
     * Returns the name of the logging thread, defaulting to the current thread.
     */
    public String getThreadName() {
        if (threadName == null) {
            // Sampled on the first call, so it names the thread that first asks, not necessarily
            // the one that logged.
            threadName = Thread.currentThread().getName();
        }
        return threadName;
    }
}
