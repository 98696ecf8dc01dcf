/*
 * Only the first non-space character picks the parser. Text that starts with { or [ but fails to
 * parse falls back to the input unchanged.
 */
package com.ss.android.agilelogger.formatter.message.json;

import com.ss.android.agilelogger.formatter.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Indents a JSON object or array by four spaces; other text is returned unchanged.
 */
public final class JsonFormatter implements Formatter<String> {
    private static final int INDENT = 4;

    @Override
    public String format(String data) {
        if (data == null) {
            // Null in, null out.
            return null;
        }
        String trimmed = data.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(INDENT);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(INDENT);
            }
        } catch (Exception e) {
            // not JSON after all
        }
        // Returns the untrimmed original, so text that is not JSON keeps its whitespace.
        return data;
    }
}
