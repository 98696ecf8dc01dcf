/*
 * Plain data holder with desc, car_name and car_id strings, no behavior.
 */
package com.ss.android.globalcard.bean;

public class CarOwnerInfoBean {
    public String desc;
    public String car_name;
    public String car_id;
}
