package com.ss.android.common.performance;

/**
 * Marks an activity that hosts the account dialogs; the platform list keeps it as its host.
 */
public interface DialogHost {
}
