/*
 * Subclasses return raw text from convert, and format applies the width rules before appending
 * that text to the shared buffer.
 */
package com.bytedance.frameworks.core.logstore.internal;

import com.bytedance.frameworks.core.logstore.internal.entity.FormattingInfo;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

/**
 * One element of a parsed layout pattern: a literal or a conversion such as %m, padded or cut to
 * the width its modifiers ask for. Elements are chained through next.
 */
public abstract class PatternConverter {
    public PatternConverter next;
    private final int min;
    private final int max;
    private final boolean leftAlign;

    /**
     * Without modifiers there is no minimum (-1) and no maximum, so the text passes through
     * unchanged.
     */
    protected PatternConverter() {
        this.min = -1;
        this.max = Integer.MAX_VALUE;
        this.leftAlign = false;
    }

    protected PatternConverter(FormattingInfo info) {
        this.min = info.min;
        this.max = info.max;
        this.leftAlign = info.leftAlign;
    }

    protected abstract String convert(LoggingEvent event);

    public void format(StringBuffer sbuf, LoggingEvent event) {
        String s = convert(event);
        // Null text becomes min spaces, which keeps the column width.
        if (s == null) {
            if (min > 0) {
                spacePad(sbuf, min);
            }
            return;
        }
        int len = s.length();
        // Text that is too long keeps its tail: max 3 turns "abcdef" into "def".
        if (len > max) {
            sbuf.append(s.substring(len - max));
        } else if (len < min) {
            if (leftAlign) {
                sbuf.append(s);
                spacePad(sbuf, min - len);
            } else {
                spacePad(sbuf, min - len);
                sbuf.append(s);
            }
        } else {
            sbuf.append(s);
        }
    }

    private static void spacePad(StringBuffer sbuf, int length) {
        for (int i = 0; i < length; i++) {
            sbuf.append(' ');
        }
    }
}
