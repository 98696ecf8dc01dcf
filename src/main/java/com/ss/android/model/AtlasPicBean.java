/*
 * Plain holder for one gallery picture with its URLs, a loaded flag, dealer contact fields, car
 * identity fields and rental info.
 */
package com.ss.android.model;

public class AtlasPicBean {

    public String toutiaourl;
    public String toutiaothumburl;
    public boolean isLoaded;
    public String dealer_phone;
    public String dealer_name;
    public String dealer_url;

    public String brand_id;
    public String car_id;
    public String car_name;
    public String year;
    public String price;
    public String brand_name;

    public RentInfo rent_info;

}
