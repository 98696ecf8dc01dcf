/*
 * Plain data holder with two strings, tab_name and chi_name.
 */
package com.ss.android.globalcard.bean;

public class DriversGroupTabInfoBean {
    public String tab_name;
    public String chi_name;
}
