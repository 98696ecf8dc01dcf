/*
 * Integer ids of the bindable variables used by this module's data-binding layouts.
 */
package com.ss.android.mine;

/**
 * Ids of the bindable variables of this module's layouts.
 */
public class MineBR {
    /**
     * Zero is the data-binding id meaning every property. The others must stay unique, since
     * binding code looks variables up by these numbers.
     */
    public static final int _all = 0;
    public static final int clickListener = 1;
    public static final int footerListener = 2;
    public static final int footerModel = 3;
    public static final int footerView = 4;
    public static final int fragmentManager = 5;
    public static final int fragments = 6;
    public static final int goldInfo = 7;
    public static final int labelColorRes = 8;
    public static final int lineColor = 9;
    public static final int lineTextWidth = 10;
    public static final int pagerIndicator = 11;
    public static final int scrollListener = 12;
    public static final int subtitle = 13;
    public static final int tabs = 14;
    public static final int textColorRes = 15;
    public static final int walletHandler = 16;
    public static final int walletUserInfo = 17;
}
