/*
 * Supplies a time as a long through its single method, getTime.
 */
package com.ss.android.emoji.binder;

public interface TimeProvider {
    long getTime();
}
