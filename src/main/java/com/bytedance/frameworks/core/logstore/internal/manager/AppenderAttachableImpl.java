/*
 * Creates its Vector lazily when the first appender is added, so every reader treats a null list
 * as having no appenders.
 */
package com.bytedance.frameworks.core.logstore.internal.manager;

import com.bytedance.frameworks.core.logstore.internal.appender.Appender;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The appenders of a logger, each held once, in the order they were added.
 */
public class AppenderAttachableImpl {
    protected Vector<Appender> appenderList;

    public void addAppender(Appender newAppender) {
        if (newAppender == null) {
            return;
        }
        if (appenderList == null) {
            appenderList = new Vector<>(1);
        }
        // Duplicates are found through equals, so adding the same appender twice keeps one entry,
        // and that appender receives each event once.
        if (!appenderList.contains(newAppender)) {
            appenderList.addElement(newAppender);
        }
    }

    /** Hands the event to every appender; returns how many there are. */
    public int appendLoopOnAppenders(LoggingEvent event) {
        // With no appender ever added, the event goes nowhere and the count is zero rather than an
        // error.
        if (appenderList == null) {
            return 0;
        }
        int size = appenderList.size();
        for (int i = 0; i < size; i++) {
            appenderList.elementAt(i).doAppend(event);
        }
        return size;
    }

    /**
     * Returns null, not an empty enumeration, before the first appender is added.
     */
    public Enumeration getAllAppenders() {
        return appenderList == null ? null : appenderList.elements();
    }

    public Appender getAppender(String name) {
        if (appenderList == null || name == null) {
            return null;
        }
        // The first appender whose name equals the given one is returned; appenders with a null
        // name never match.
        for (Appender appender : appenderList) {
            if (name.equals(appender.getName())) {
                return appender;
            }
        }
        return null;
    }
}
