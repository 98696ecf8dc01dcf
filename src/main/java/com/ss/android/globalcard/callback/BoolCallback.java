/*
 * Single-method callback that reports a boolean on/off change.
 */
package com.ss.android.globalcard.callback;

public interface BoolCallback {
    void onToggle(boolean switchOn);
}
