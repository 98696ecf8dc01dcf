/*
 * Follow-car and unfollow-car endpoint URLs, each built once by UrlUtils.buildUrl when the class
 * loads.
 */
package com.ss.android.globalcard.url;

import com.ss.android.common.util.UrlUtils;

public final class GarageUrls {
    public static final String FOLLOW_CAR_URL = UrlUtils.buildUrl("/motor/garage/relation/follow_car/");

    public static final String UNFOLLOW_CAR_URL = UrlUtils.buildUrl("/motor/garage/relation/unfollow_car/");
}
