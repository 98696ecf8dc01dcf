/*
 * Parses a conversion pattern once into a linked chain of converters. Each event is formatted by
 * running that chain over one StringBuffer, which every call to format shares.
 */
package com.bytedance.frameworks.core.logstore.internal;

import com.bytedance.frameworks.core.logstore.internal.encrypt.callback.IEncryptCallback;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

public class PatternLayout {
    public static final String DEFAULT_CONVERSION_PATTERN = "%m%n";
    public static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * Kept so setEncryptCallback can reach the parser after construction; createPatternParser
     * assigns it.
     */
    private PatternParser patternParser;
    private PatternConverter head;

    protected final int BUF_SIZE = 256;
    protected final int MAX_CAPACITY = 1024;

    private StringBuffer sbuf = new StringBuffer(BUF_SIZE);

    public PatternLayout(String pattern) {
        // A null pattern falls back to "%m%n", which means the message followed by a line
        // separator.
        head = createPatternParser((pattern == null) ? DEFAULT_CONVERSION_PATTERN : pattern).parse();
    }

    public PatternLayout() {
        this(DEFAULT_CONVERSION_PATTERN);
    }

    public void setEncryptCallback(IEncryptCallback encryptCallback) {
        if (patternParser != null) {
            patternParser.setEncryptCallback(encryptCallback);
        }
    }

    protected PatternParser createPatternParser(String pattern) {
        patternParser = new PatternParser(pattern);
        return patternParser;
    }

    public String format(LoggingEvent event) {
        // If a long message has grown the buffer past 1024 characters, it is replaced with a fresh
        // 256-character buffer so the extra capacity is released. Otherwise it is only cleared.
        if (sbuf.capacity() > MAX_CAPACITY) {
            sbuf = new StringBuffer(BUF_SIZE);
        } else {
            sbuf.setLength(0);
        }

        PatternConverter c = head;
        while (c != null) {
            // Each converter appends its own part in turn, and the loop ends when next is null.
            c.format(sbuf, event);
            c = c.next;
        }
        return sbuf.toString();
    }
}
