/*
 * Callers ask the host to scroll with one call that takes no arguments and returns nothing.
 */
package com.ss.android.basicapi.ui.view;

/**
 * A host of a header view pager that can scroll its header fully away.
 */
public interface HeaderScrollCallback {
    void scrollHeader();
}
