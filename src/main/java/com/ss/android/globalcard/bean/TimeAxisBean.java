/*
 * Timeline entry fields: link, ids, text, cover, a numeric creation time and a separate display
 * time string.
 */
package com.ss.android.globalcard.bean;

/**
 * 车系口味号页，时间轴模块接口
 */
public class TimeAxisBean {
    public String schema;
    public String gid;
    public String title;
    public String cover;
    public String description;
    public String column_name;
    public long create_time;

    public String displayTime;
}
