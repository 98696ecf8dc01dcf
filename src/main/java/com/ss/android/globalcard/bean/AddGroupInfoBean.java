/*
 * Plain data holder: a text string and an add_group_open_url string.
 */
package com.ss.android.globalcard.bean;

public class AddGroupInfoBean {
    public String text;
    public String add_group_open_url;
}
