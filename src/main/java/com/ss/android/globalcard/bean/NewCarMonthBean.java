/*
 * Holds a month as a number string and a description string.
 */
package com.ss.android.globalcard.bean;

public class NewCarMonthBean {
    public String month_num;//数字
    public String month_desc;//描述
}
