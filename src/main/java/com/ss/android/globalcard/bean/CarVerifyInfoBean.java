/*
 * Plain data holder with two strings, verify_car and verify_car_prefix.
 */
package com.ss.android.globalcard.bean;

public class CarVerifyInfoBean {
    public String verify_car;
    public String verify_car_prefix;
}
