/*
 * Holds fixed integer ids for the bindable variable names of the module's data binding layouts,
 * with _all as 0. Binding classes use these ids to name which variable changed.
 */
package com.ss.android.garage;

/**
 * Ids of the bindable variables of this module's layouts.
 */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int callback = 2;
    public static final int footerModel = 3;
    public static final int footerState = 4;
    public static final int fragmentManager = 5;
    public static final int fragments = 6;
    public static final int hidden = 7;
    public static final int item = 8;
    public static final int scrollListener = 9;
}
