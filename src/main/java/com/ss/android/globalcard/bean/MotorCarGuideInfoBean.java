/*
 * Guide video link data; series_id is an int here, not a string.
 */
package com.ss.android.globalcard.bean;

public class MotorCarGuideInfoBean {
    public String open_url;
    public int series_id;
    public String series_name;
    public String text;
}
