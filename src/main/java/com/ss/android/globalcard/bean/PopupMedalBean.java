/*
 * Holds a popup medal's name, icon and open_url.
 */
package com.ss.android.globalcard.bean;

public class PopupMedalBean {
    public String name;
    public String icon;
    public String open_url;
}
