/*
 * Constant ids of the bindable variables, passed to setVariable and notifyPropertyChanged to name
 * a variable.
 */
package com.ss.android.globalcard;

/**
 * Ids of the bindable variables of this module's layouts.
 */
public class BR {
    /**
     * Id 0 is the data binding convention for all properties at once, so a change notified with it
     * refreshes every binding.
     */
    public static final int _all = 0;
    public static final int adapterListener = 1;
    public static final int adapterModel = 2;
    public static final int cellInfo = 3;
    public static final int cellModel = 4;
    public static final int commentInfo = 5;
    public static final int commentModel = 6;
    public static final int contentView = 7;
    public static final int driversVideo = 8;
    public static final int footerListener = 9;
    public static final int footerModel = 10;
    public static final int headLabel = 11;
    public static final int loadingEnabled = 12;
    public static final int presenter = 13;
    public static final int scrollListener = 14;
    public static final int threadCell = 15;
    public static final int threadHandler = 16;
    public static final int userInfo = 17;
}
