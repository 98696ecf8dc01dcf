/*
 * Holds a single mutable boolean that callers set and read directly.
 */
package com.ss.android.globalcard.event;

public final class BooleanFlag {
    public boolean value;
}
