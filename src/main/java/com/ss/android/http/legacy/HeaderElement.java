package com.ss.android.http.legacy;

import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a header value, such as "text/html; charset=utf-8" or "max-age=60": a name, an
 * optional value and its ";"-separated parameters.
 */
public final class HeaderElement {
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

    /** Splits a header value into its ","-separated elements; null gives none. */
    public static HeaderElement[] parse(String headerValue) {
        List<HeaderElement> elements = new ArrayList<>();
        if (headerValue != null) {
            for (String part : headerValue.split(",")) {
                String[] pieces = part.split(";");
                NameValuePair first = parsePair(pieces[0]);
                if (first == null) {
                    continue;
                }
                List<NameValuePair> params = new ArrayList<>();
                for (int i = 1; i < pieces.length; i++) {
                    NameValuePair param = parsePair(pieces[i]);
                    if (param != null) {
                        params.add(param);
                    }
                }
                elements.add(new HeaderElement(first.getName(), first.getValue(),
                        params.toArray(new NameValuePair[0])));
            }
        }
        return elements.toArray(new HeaderElement[0]);
    }

    private static NameValuePair parsePair(String text) {
        String trimmed = text.trim();
        if (trimmed.length() == 0) {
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
}
