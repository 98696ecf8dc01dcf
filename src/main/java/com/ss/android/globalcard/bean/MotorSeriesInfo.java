/*
 * Plain data holder of string fields: id, name, price, source_desc, img_url, schema.
 */
package com.ss.android.globalcard.bean;

public class MotorSeriesInfo {
    public String series_id;
    public String series_name;
    public String price;
    public String source_desc;
    public String img_url;
    public String schema;
}
