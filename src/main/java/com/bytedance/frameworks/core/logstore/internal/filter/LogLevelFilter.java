/*
 * Accepts only log events whose message is a LogData with exactly the configured level, returning
 * 1 for a match and -1 for every other event.
 */
package com.bytedance.frameworks.core.logstore.internal.filter;

import com.bytedance.frameworks.core.logstore.internal.entity.LogData;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

/**
 * 根据LOg Level过滤消息
 *
 */
public class LogLevelFilter extends Filter {
    private int logLevel;


    public LogLevelFilter(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int decide(LoggingEvent event) {
        if (event.getMessage() instanceof LogData) {
            // Exact match: a filter built with 4 returns 1 for level 4 and -1 for levels 3 or 5.
            if (((LogData) event.getMessage()).logLevel == logLevel) {
                return 1;
            } else {
                return -1;
            }
        } else {
            // Messages that are not LogData are always rejected.
            return -1;
        }

    }


}
