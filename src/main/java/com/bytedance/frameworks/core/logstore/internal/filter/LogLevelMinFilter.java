/*
 * Accepts log events whose LogData message has a level at or above the configured minimum,
 * returning 1 then and -1 for lower levels or any non-LogData message.
 */
package com.bytedance.frameworks.core.logstore.internal.filter;

import com.bytedance.frameworks.core.logstore.internal.entity.LogData;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

/**
 * 这个过滤器过滤最小的Log Level
 *
 */
public class LogLevelMinFilter extends Filter {
    private int logLevel;


    public LogLevelMinFilter(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int decide(LoggingEvent event) {
        if (event.getMessage() instanceof LogData) {
            // Inclusive bound: with a minimum of 4, levels 4 through 7 return 1 and levels 2 or 3
            // return -1.
            if (((LogData) event.getMessage()).logLevel >= logLevel) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return -1;
        }

    }

}
