/*
 * Plain holder of car and series ids, names and a cover image URL.
 */
package com.ss.android.garage.bean;

public class CarInfoUserCertificate {
    public String car_id;
    public String car_name;
    public String cover_url;
    public String series_id;
    public String series_name;
}
