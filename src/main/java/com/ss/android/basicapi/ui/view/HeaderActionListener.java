/*
 * Single-method callback contract for reacting to a scroll change.
 */
package com.ss.android.basicapi.ui.view;

public interface HeaderActionListener {
    void onScrollChanged();
}
