/*
 * Keeps a process-wide flag for one waiting action, which handlePending clears.
 */
package com.ss.android.article.base.utils;

import android.app.Activity;

/**
 * Set when an action waits for a feed list to come to the front again; the list page hands it over
 * on its next resume, and it is then done. Nothing in the tree leaves an action waiting yet.
 */
public final class PendingActionHelper {
    public static boolean sHasPending;

    private PendingActionHelper() {
    }

    public static void handlePending(Activity activity, boolean flag) {
        // A null activity leaves the flag set, so the action keeps waiting for a later call.
        if (activity == null || !sHasPending) {
            return;
        }
        sHasPending = false;
    }
}
