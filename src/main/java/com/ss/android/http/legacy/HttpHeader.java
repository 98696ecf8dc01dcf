package com.ss.android.http.legacy;

/**
 * One HTTP header: a name and its value.
 */
public interface HttpHeader {
    String getName();

    String getValue();
}
