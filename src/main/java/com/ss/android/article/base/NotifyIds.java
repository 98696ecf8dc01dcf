/*
 * Fixed int ids: _all is 0 and the other names are 1 to 5 in alphabetical order. Code that
 * notifies by id must use these values.
 */
package com.ss.android.article.base;

/**
 * Ids of the bindable variables of this module's layouts.
 */
public class NotifyIds {
    public static final int _all = 0;
    public static final int footer = 1;
    public static final int footerState = 2;
    public static final int item = 3;
    public static final int itemModel = 4;
    public static final int scrollListener = 5;
}
