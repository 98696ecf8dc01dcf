/*
 * Plain data holder for a discount card: titles, coupon fields, click text, group id, jump link.
 */
package com.ss.android.globalcard.bean.service;

public class DiscountContent {
    public String title;
    public String coupon_title;
    public String coupon_type;
    public String coupon_price;
    public String click_text;
    public long group_id;
    public String open_url;
}
