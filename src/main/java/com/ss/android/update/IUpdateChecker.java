/*
 * Gives other modules the self-update state as three yes-or-no questions, plus one call that
 * starts an update from a context.
 */
package com.ss.android.update;

import android.content.Context;

/**
 * What other modules ask of the self-update.
 */
public interface IUpdateChecker {
    boolean isUpdateEnabled();

    boolean isUpdateReady();

    boolean hasNewVersion();

    void startUpdate(Context context, String text, String extra);
}
