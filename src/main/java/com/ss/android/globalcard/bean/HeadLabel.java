/*
 * Plain holder for a header label's name and open_url.
 */
package com.ss.android.globalcard.bean;

public class HeadLabel {
    public String name;
    public String open_url;
}
