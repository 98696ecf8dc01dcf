/*
 * Car model details shown on the evaluation detail page, including a schema string.
 */
package com.ss.android.auto.ugc.video.model;

/**
 * 评价详情的车型信息
 */
public class MotorCarInfo {
    public int series_id;
    public String brand_icon;
    public String brand_name;
    public String car_name;
    public String schema;
    public String series_name;
}
