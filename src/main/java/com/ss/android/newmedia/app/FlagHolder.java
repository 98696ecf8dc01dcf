/*
 * Holds one static boolean, true by default, changed through setEnabled.
 */
package com.ss.android.newmedia.app;

public final class FlagHolder {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        FlagHolder.enabled = enabled;
    }
}
