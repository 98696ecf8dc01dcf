/*
 * Public data holder for a video shown in a car header: its id, category, cover, title and report
 * name.
 */
package com.ss.android.auto.model;

public class CarHeaderVideo {

    public String vid;
    public String category;
    public String cover;
    public String title;
    public String report_name;
}
