/*
 * Holds an activity's name and the schema_url used to open it.
 */
package com.ss.android.globalcard.bean;

public class MotorActInfo {
    public String name;
    public String schema_url;
}
