package com.ss.android.http.legacy.message;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a header value: "name=value; param=value; ...". Elements are separated by ','
 * and parameters by ';'; surrounding quotes of a value are dropped. "text/html; charset=utf-8"
 * gives the element "text/html" with the parameter charset=utf-8, and "max-age=60, public" gives
 * the elements max-age=60 and public.
 */
public class HeaderElement {
    private final String name;
    private final String value;
    private final NameValuePair[] parameters;

    public HeaderElement(String name, String value, NameValuePair[] parameters) {
        this.name = name;
        this.value = value;
        this.parameters = parameters != null ? parameters : new NameValuePair[0];
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public NameValuePair[] getParameters() {
        return parameters;
    }

    /**
     * The elements of a header value; a null or blank value gives none.
     */
    public static HeaderElement[] parseElements(String headerValue) {
        List<HeaderElement> elements = new ArrayList<>();
        if (headerValue == null) {
            return new HeaderElement[0];
        }
        for (String part : split(headerValue, ',')) {
            List<String> pieces = split(part, ';');
            NameValuePair first = parsePair(pieces.get(0));
            if (first == null) {
                continue;
            }
            List<NameValuePair> params = new ArrayList<>();
            for (int i = 1; i < pieces.size(); i++) {
                NameValuePair param = parsePair(pieces.get(i));
                if (param != null) {
                    params.add(param);
                }
            }
            elements.add(new HeaderElement(first.getName(), first.getValue(), params.toArray(new NameValuePair[0])));
        }
        return elements.toArray(new HeaderElement[0]);
    }

    private static NameValuePair parsePair(String text) {
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        int eq = trimmed.indexOf('=');
        if (eq < 0) {
            return new NameValuePair(trimmed, null);
        }
        String value = trimmed.substring(eq + 1).trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return new NameValuePair(trimmed.substring(0, eq).trim(), value);
    }

    /** Splits at the separator, but not inside quotes. */
    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == separator && !quoted) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }
}
