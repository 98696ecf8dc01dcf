/*
 * Checks the log line layout built from a percent pattern: date, thread, message and caller
 * conversions, padding and cutting widths, literal percent signs and line ends. It also checks the
 * optional callback that rewrites the message. Every event carries one fixed time, and the
 * expected date is built with the same date pattern rather than written out.
 */
package com.bytedance.frameworks.core.logstore.internal;

import static org.junit.Assert.assertEquals;

import com.bytedance.frameworks.core.logstore.internal.encrypt.callback.IEncryptCallback;
import com.bytedance.frameworks.core.logstore.internal.entity.LoggingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PatternLayoutTest {

    private static final long TIME = 1_500_000_000_000L;

    private static LoggingEvent event(Object message, String thread) {
        return new LoggingEvent("caller", null, TIME, message, thread);
    }

    @Test
    public void logLinesFollowTheConfiguredPattern() {
        // %-6t pads the thread name on the right to six characters, %% gives one percent sign, and
        // %q, which is not a conversion, is kept as written.
        PatternLayout layout = new PatternLayout("%d{yyyy-MM-dd HH:mm} [%-6t] %m 100%% %q%n");

        String line = layout.format(event("feed loaded", "main"));

        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(TIME));
        assertEquals(date + " [main  ] feed loaded 100% %q" + PatternLayout.LINE_SEP, line);
        assertEquals("the layout is reusable", line, layout.format(event("feed loaded", "main")));
    }

    @Test
    public void widthsPadOrCutAndMissingValuesArePadded() {
        PatternLayout layout = new PatternLayout("|%5t|%.4m|%3c|");
        // %5t pads io on the left to five. %.4m keeps the last four of nine characters, 6789, so
        // cutting drops from the start. %3c pads an empty value to three spaces.
        assertEquals("|   io|6789|   |", layout.format(event("123456789", "io")));
        assertEquals("|   io|ab|   |", layout.format(event("ab", "io")));
        // A null pattern falls back to the message followed by the line separator.
        assertEquals("default pattern", "x" + PatternLayout.LINE_SEP, new PatternLayout(null).format(event("x", "t")));
        assertEquals("trailing percent kept", "50%", new PatternLayout("%m%").format(event("50", "t")));
    }

    @Test
    public void messagesAreEncryptedWhenACallbackIsSet() {
        PatternLayout layout = new PatternLayout("[%t] %m");
        layout.setEncryptCallback(new IEncryptCallback() {
            @Override public String encrypt(String value) { return new StringBuilder(value).reverse().toString(); }
            @Override public String decrypt(String s) { return s; }
        });
        // Only the message goes through encrypt; the thread part stays as it is.
        assertEquals("[main] terces", layout.format(event("secret", "main")));
        // A null message with a callback set gives an empty message, not the word null.
        assertEquals("[main] ", layout.format(event(null, "main")));
    }
}
