/*
 * Plain holder for one tab dropdown filter option: its select name, show name, type and name.
 */
package com.ss.android.globalcard.bean;

public class TabFilterListItemBean {

    public String tab_filter_select_name;
    public String tab_filter_show_name;
    public String type;
    public String name;

}
