/*
 * A single getter for the DbHelper that serves as the settings service.
 */
package com.ss.android;

import com.ss.android.db.DbHelper;

/**
 * Gives the database the settings parts keep their larger data in.
 */
public interface SettingsServiceProvider {
    DbHelper getSettingsService();
}
