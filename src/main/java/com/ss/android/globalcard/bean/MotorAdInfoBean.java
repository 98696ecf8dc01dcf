/*
 * Wraps one AutoSpreadBean carried in the poi_ad_info field.
 */
package com.ss.android.globalcard.bean;

import com.ss.android.adsupport.bean.AutoSpreadBean;

public class MotorAdInfoBean {
    public AutoSpreadBean poi_ad_info;
}
