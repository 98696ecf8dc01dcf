/*
 * Holds two public mutable strings, both set by the constructor.
 */
package com.ss.android.globalcard.event;

public final class StringPair {

    public String first;
    public String second;

    public StringPair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
