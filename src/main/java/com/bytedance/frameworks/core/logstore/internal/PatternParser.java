/*
 * Walks the pattern once, gathering plain characters into a literal buffer. At each percent sign,
 * it reads optional modifiers, a conversion letter and a brace option. A recognized conversion
 * first flushes the pending literal as a converter of its own, then is appended to the chain
 * through head and tail. The first element of the chain is returned.
 */
package com.bytedance.frameworks.core.logstore.internal;

import com.bytedance.frameworks.core.logstore.internal.encrypt.callback.IEncryptCallback;
import com.bytedance.frameworks.core.logstore.internal.entity.FormattingInfo;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses a layout pattern into a chain of PatternConverters. Known conversions: %m message
 * (encrypted when an encrypt callback is set), %n line separator, %d or %d{format} date,
 * %t thread, %c logger name, %r milliseconds since start, %% a percent sign; each may carry the
 * modifiers "-" (left align), a minimum width and ".max". Anything else is copied as it is.
 */
public class PatternParser {
    /**
     * Used when %d has no option or when its option is not a valid SimpleDateFormat pattern.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss,SSS";

    private final String pattern;
    /**
     * Read each time a message is converted, because MessageConverter is an inner class of this
     * parser; setting the callback after parse therefore still takes effect.
     */
    private IEncryptCallback encryptCallback;
    /**
     * First and last elements of the chain being built.
     */
    private PatternConverter head;
    private PatternConverter tail;

    public PatternParser(String pattern) {
        this.pattern = pattern;
    }

    public void setEncryptCallback(IEncryptCallback encryptCallback) {
        this.encryptCallback = encryptCallback;
    }

    /**
     * Returns null for an empty pattern. For example, "%-5t: %m%n" yields a thread converter (left
     * aligned, min 5), the literal ": ", a message converter and the line separator.
     */
    public PatternConverter parse() {
        StringBuilder literal = new StringBuilder();
        int i = 0;
        int length = pattern.length();
        while (i < length) {
            char c = pattern.charAt(i++);
            // A percent sign as the last character is kept as plain text.
            if (c != '%' || i >= length) {
                literal.append(c);
                continue;
            }
            // %% becomes a single literal percent sign.
            if (pattern.charAt(i) == '%') {
                literal.append('%');
                i++;
                continue;
            }
            FormattingInfo info = new FormattingInfo();
            if (pattern.charAt(i) == '-') {
                info.leftAlign = true;
                i++;
            }
            int start = i;
            while (i < length && Character.isDigit(pattern.charAt(i))) {
                i++;
            }
            if (i > start) {
                info.min = Integer.parseInt(pattern.substring(start, i));
            }
            // A dot without digits leaves max unchanged.
            if (i < length && pattern.charAt(i) == '.') {
                start = ++i;
                while (i < length && Character.isDigit(pattern.charAt(i))) {
                    i++;
                }
                if (i > start) {
                    info.max = Integer.parseInt(pattern.substring(start, i));
                }
            }
            // A pattern that ends in modifiers, such as "%-5", drops them; any literal gathered
            // since the last converter is still flushed after the loop.
            if (i >= length) {
                break;
            }
            char conversion = pattern.charAt(i++);
            String option = null;
            // Without a closing brace, the brace and everything after it are read as ordinary
            // pattern text.
            if (i < length && pattern.charAt(i) == '{') {
                int end = pattern.indexOf('}', i);
                if (end > i) {
                    option = pattern.substring(i + 1, end);
                    i = end + 1;
                }
            }
            PatternConverter converter = createConverter(conversion, option, info);
            // An unknown letter is written back literally as "%x", but its modifiers and option
            // are lost, e.g. "%5q" prints "%q".
            if (converter == null) {
                literal.append('%').append(conversion);
                continue;
            }
            if (literal.length() > 0) {
                add(new LiteralConverter(literal.toString()));
                literal.setLength(0);
            }
            add(converter);
        }
        if (literal.length() > 0) {
            add(new LiteralConverter(literal.toString()));
        }
        return head;
    }

    private PatternConverter createConverter(char conversion, String option, FormattingInfo info) {
        switch (conversion) {
            case 'm':
                return new MessageConverter(info);
            case 'n':
                // %n is a plain literal built without formatting info, so any modifiers on it are
                // ignored.
                return new LiteralConverter(PatternLayout.LINE_SEP);
            case 'd':
                return new DateConverter(info, option == null ? DEFAULT_DATE_FORMAT : option);
            case 't':
                return new ThreadConverter(info);
            case 'c':
                return new LoggerNameConverter(info);
            case 'r':
                return new ElapsedConverter(info);
            default:
                return null;
        }
    }

    /**
     * Links the converter after the current tail; the first converter added becomes head.
     */
    private void add(PatternConverter converter) {
        if (head == null) {
            head = converter;
        } else {
            tail.next = converter;
        }
        tail = converter;
    }

    private static final class LiteralConverter extends PatternConverter {
        private final String literal;

        LiteralConverter(String literal) {
            this.literal = literal;
        }

        @Override
        protected String convert(LoggingEvent event) {
            return literal;
        }
    }

    private final class MessageConverter extends PatternConverter {
        MessageConverter(FormattingInfo info) {
            super(info);
        }

        @Override
        protected String convert(LoggingEvent event) {
            String message = event.getRenderedMessage();
            // The callback receives the rendered text; a null message skips encryption and prints
            // as min spaces.
            return encryptCallback != null && message != null ? encryptCallback.encrypt(message) : message;
        }
    }

    private static final class DateConverter extends PatternConverter {
        private final SimpleDateFormat format;

        DateConverter(FormattingInfo info, String pattern) {
            super(info);
            SimpleDateFormat dateFormat;
            try {
                dateFormat = new SimpleDateFormat(pattern, Locale.US);
            } catch (IllegalArgumentException e) {
                dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
            }
            this.format = dateFormat;
        }

        @Override
        protected String convert(LoggingEvent event) {
            // SimpleDateFormat keeps working state in the instance and is not thread-safe, so the
            // converter locks it while formatting for several threads.
            synchronized (format) {
                return format.format(new Date(event.timeStamp));
            }
        }
    }

    private static final class ThreadConverter extends PatternConverter {
        ThreadConverter(FormattingInfo info) {
            super(info);
        }

        @Override
        protected String convert(LoggingEvent event) {
            return event.getThreadName();
        }
    }

    private static final class LoggerNameConverter extends PatternConverter {
        LoggerNameConverter(FormattingInfo info) {
            super(info);
        }

        @Override
        protected String convert(LoggingEvent event) {
            return event.loggerName;
        }
    }

    private static final class ElapsedConverter extends PatternConverter {
        ElapsedConverter(FormattingInfo info) {
            super(info);
        }

        @Override
        protected String convert(LoggingEvent event) {
            // Milliseconds between the event's timestamp and the start time that LoggingEvent
            // reports.
            return Long.toString(event.timeStamp - LoggingEvent.getStartTime());
        }
    }
}
