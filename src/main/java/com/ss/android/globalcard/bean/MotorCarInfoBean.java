/*
 * Describes a car attached to content: image, name, type, schema, source, ids, series name, brand
 * icon and an update flag.
 */
package com.ss.android.globalcard.bean;

public class MotorCarInfoBean {
    public boolean has_update;
    public String img_url;
    public String motor_name;
    public String motor_type;
    public String schema;
    public String source_desc;
    public String motor_id;
    public String series_id;
    public String series_name;
    public String brand_icon;
}
