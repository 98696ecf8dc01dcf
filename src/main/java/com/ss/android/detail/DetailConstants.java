package com.ss.android.detail;

/**
 * Holds the data binding property id passed to notifyPropertyChanged.
 */
public final class DetailConstants {
    // Generated data binding property id.
    public static final int VERSION = 36;
}
