/*
 * Plain holder with public mutable fields, read and written directly and with no accessors or
 * defaults beyond Java's.
 */
package com.ss.android.garage.bean;

/**
 * One tab of a series' car list: tab_name is its key, text what the tab shows; isShow tells
 * whether the tab's title row is shown.
 */
public class CarSeriesTab {
    public String tabName;
    public String text;
    public boolean isShow;
}
