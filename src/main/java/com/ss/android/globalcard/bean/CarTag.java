/*
 * Serializable tag holding a long concern_id, a name and an optional brand_icon and schema. The
 * three constructors each set a longer prefix of these fields and leave the rest null.
 */
package com.ss.android.globalcard.bean;

public class CarTag implements java.io.Serializable {

    public CarTag(long concern_id, String name) {
        this.concern_id = concern_id;
        this.name = name;
    }

    public CarTag(long concern_id, String name, String brand_icon) {
        this.concern_id = concern_id;
        this.name = name;
        this.brand_icon = brand_icon;
    }

    public CarTag(long concern_id, String name, String brand_icon, String schema) {
        this.concern_id = concern_id;
        this.name = name;
        this.brand_icon = brand_icon;
        this.schema = schema;
    }

    public long concern_id;
    public String name;
    public String brand_icon;
    public String schema;
}
