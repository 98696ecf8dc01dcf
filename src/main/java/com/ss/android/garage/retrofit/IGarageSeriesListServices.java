/*
 * Declares four GET requests that list a brand's series or follow a car. Each returns the unparsed
 * response body as a String wrapped in an RxJava Maybe. Every argument becomes a query parameter
 * of the same name as its annotation.
 */
package com.ss.android.garage.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import io.reactivex.Maybe;

public interface IGarageSeriesListServices {
    /**
     * Uses the v4 path and sends with_offline_series_list on top of the three parameters of the v5
     * call below.
     */
    @GET("/motor/brand/v4/brand_series_list/")
    Maybe<String> getBrandSeriesList(@Query("brand_id") String brandId,
                                 @Query("no_sales") String no_sales,
                                 @Query("show_historical_series") String showHistoricalSeries,
                                 @Query("with_offline_series_list") String with_offline_series_list);

    /**
     * Uses the v5 path and takes no with_offline_series_list parameter.
     */
    @GET("/motor/brand/v5/brand_series_list/")
    Maybe<String> getNewBrandSeriesList(@Query("brand_id") String brandId,
                                 @Query("no_sales") String no_sales,
                                 @Query("show_historical_series") String showHistoricalSeries);

    @GET("/motor/brand/v3/new_energy_series/")
    Maybe<String> getNewEnergySeries(@Query("brand_id") String brandId,
                                    @Query("show_historical_series") String showHistoricalSeries,
                                    @Query("with_offline_series_list") String with_offline_series_list);

    /**
     * The entity argument is sent as car_id_type, and car_id names the car to follow.
     */
    @GET("/motor/garage/relation/follow_car/")
    Maybe<String> doFollowCar(@Query("car_id_type") String entity, @Query("car_id") String car_id);
}
