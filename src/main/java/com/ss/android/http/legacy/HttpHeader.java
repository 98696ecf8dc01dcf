package com.ss.android.http.legacy;

/**
 * One HTTP header: a name and its value.
 */
public interface HttpHeader {
    String getName();

    String getValue();

    /**
     * The elements of the value, e.g. the directives of Cache-Control.
     */
    default com.ss.android.http.legacy.message.HeaderElement[] getElements() {
        return com.ss.android.http.legacy.message.HeaderElement.parseElements(getValue());
    }
}
