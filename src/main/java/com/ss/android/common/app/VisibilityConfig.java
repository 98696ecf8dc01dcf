/*
 * Decides from the context whether a surface view should pass on every window visibility change.
 */
package com.ss.android.common.app;

import android.content.Context;

/**
 * Lets the screen a surface view sits in decide whether the view hears of every window visibility
 * change, or only of becoming visible (so that hiding the window leaves the surface alone).
 */
public final class VisibilityConfig {

    private VisibilityConfig() {
    }

    /**
     * Implemented by a screen whose surface views should hear only of becoming visible.
     */
    public interface VisibleOnly {
        boolean dispatchVisibleOnly();
    }

    public static boolean shouldDispatchAll(Context context) {
        // This is true unless the context implements VisibleOnly and returns true. A plain
        // activity gives true; a VisibleOnly screen that returns false also gives true.
        return !(context instanceof VisibleOnly) || !((VisibleOnly) context).dispatchVisibleOnly();
    }
}
