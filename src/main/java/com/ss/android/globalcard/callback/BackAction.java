/*
 * Single-method callback interface whose execute takes nothing and returns nothing.
 */
package com.ss.android.globalcard.callback;

/**
 * Callback with no arguments and no result; callers decide what running it means.
 */
public interface BackAction {
    void execute();
}
