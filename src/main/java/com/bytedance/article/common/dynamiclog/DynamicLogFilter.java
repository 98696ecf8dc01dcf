/*
 * Log-store filter that decides on each event by its rendered message. A message containing "main"
 * gets 1 and any other gets -1.
 */
package com.bytedance.article.common.dynamiclog;

import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;
import com.bytedance.frameworks.core.logstore.internal.filter.Filter;

final class DynamicLogFilter extends Filter {

    final DynamicLogManager outer;

    DynamicLogFilter(DynamicLogManager manager) {
        this.outer = manager;
    }

    @Override
    public final int decide(LoggingEvent event) {
        // The match is case-sensitive and can occur anywhere in the text.
        if (event.getRenderedMessage().contains("main")) {
            return 1;
        }
        return -1;
    }
}
