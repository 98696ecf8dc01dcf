/*
 * Declares the picture-config request for a series and a colour, returning the response body as a
 * raw string.
 */
package com.ss.android.garage.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import io.reactivex.Maybe;

public interface ICarModelDetailServices {
    @GET("/motor/car_page/v3/get_picture_config/")
    Maybe<String> getCarModelDetailData(@Query("series_id") String seriesId,
                                     @Query("color") String color);
}
