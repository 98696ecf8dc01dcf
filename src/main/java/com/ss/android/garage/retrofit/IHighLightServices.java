/*
 * Requests a car's highlight config by series, car and t_key, passing req_encrypted as an integer
 * query value.
 */
package com.ss.android.garage.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import io.reactivex.Maybe;

public interface IHighLightServices {
    @GET("/motor/car_page/v4/car_highlight_config/")
    Maybe<String> getHighLightData(@Query("series_id") String seriesId, @Query("car_id") String carId,
        @Query("t_key") String tKey, @Query("req_encrypted") int req_encrypted);
}
