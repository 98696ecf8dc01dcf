/*
 * Serializable holder of a name and an activity_page string; the constructor takes activity_page
 * first, then name.
 */
package com.ss.android.globalcard.bean;

public class ActivityTag implements java.io.Serializable {
    public String name;
    public String activity_page;

    public ActivityTag(String activity_page, String name) {
        this.activity_page = activity_page;
        this.name = name;
    }
}
