/*
 * Fetches the garage head tabs with no parameters and converts the body straight into a
 * GarageTabBean.
 */
package com.ss.android.garage.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.ss.android.garage.bean.GarageTabBean;

import io.reactivex.Maybe;

public interface IGarageTabServices {
    @GET("/motor/brand/v4/head_tab_list/")
    Maybe<GarageTabBean> getGarageTabData();
}
