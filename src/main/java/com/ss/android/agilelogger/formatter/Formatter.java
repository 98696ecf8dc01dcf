/*
 * Implementations map one value of type T to the text that goes into a log line.
 */
package com.ss.android.agilelogger.formatter;

/**
 * Turns a value into log text.
 */
public interface Formatter<T> {
    String format(T data);
}
