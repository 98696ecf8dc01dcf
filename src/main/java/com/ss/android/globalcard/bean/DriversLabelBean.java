/*
 * Plain data holder: float height and width plus type, image and schema strings.
 */
package com.ss.android.globalcard.bean;

public class DriversLabelBean {
    public float height;
    public float width;
    public String type;
    public String image;
    public String schema;
}
