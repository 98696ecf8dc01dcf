/*
 * A null array or null segments are skipped, so empty input still gives the top and bottom lines
 * with nothing between them.
 */
package com.ss.android.agilelogger.formatter.border;

import com.ss.android.agilelogger.formatter.Formatter;
import com.ss.android.agilelogger.utils.LineSeparatorConstants;

/**
 * Draws a box around the given segments: a top line, each segment's lines after a bar, and a
 * bottom line.
 */
public final class BorderFormatter implements Formatter<String[]> {
    private static final String HORIZONTAL = "════════════════════════════════════════════";

    @Override
    public String format(String[] segments) {
        String separator = LineSeparatorConstants.LINE_SEPARATOR;
        StringBuilder builder = new StringBuilder();
        builder.append("╔").append(HORIZONTAL).append(separator);
        if (segments != null) {
            for (String segment : segments) {
                if (segment == null) {
                    continue;
                }
                // Split on \n only, so each line gets its own bar prefix. Trailing empty strings
                // are dropped, so a segment ending in \n adds no blank bar line.
                for (String line : segment.split("\n")) {
                    builder.append("║ ").append(line).append(separator);
                }
            }
        }
        // No separator follows the bottom line; the caller decides how the block ends.
        builder.append("╚").append(HORIZONTAL);
        return builder.toString();
    }
}
