/*
 * Holds the integer ids that data binding uses for this module's bindable variables, numbered in
 * name order from 0.
 */
package com.ss.android.baseframework;

/**
 * Ids of the bindable variables of this module's layouts.
 */
public class BR {
    /**
     * Id 0 stands for all variables at once, as used when notifying that every property changed.
     */
    public static final int _all = 0;
    public static final int boldSelected = 1;
    public static final int clickListener = 2;
    public static final int currentItem = 3;
    public static final int drawableRes = 4;
    public static final int fragment = 5;
    public static final int fragmentManager = 6;
    public static final int fragments = 7;
    public static final int indicatorColor = 8;
    public static final int pageChangeListener = 9;
    public static final int tabIndicatorStyle = 10;
    public static final int tabPadding = 11;
    public static final int tabStrip = 12;
    public static final int tabTextStyle = 13;
    public static final int text = 14;
    public static final int titles = 15;
    public static final int touchable = 16;
}
