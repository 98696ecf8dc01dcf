/*
 * Declares three GET endpoints for Retrofit-style service creation. Each returns the raw response
 * body as a Maybe<String>, and every @Query argument becomes a query parameter of that name.
 */
package com.ss.android.auto.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import io.reactivex.Maybe;

public interface IGarageRentService {
    @GET("/motor/car_page/v3/series_all_json/")
    Maybe<String> getDealerCardModelList(@Query("series_id") String series,
                                     @Query("city_name") String cityName);

    /**
     * Takes the same series and city parameters as the dealer list, plus region_type.
     */
    @GET("/motor/rent/api/v1/series_all_info")
    Maybe<String> getRentCardModelList(@Query("series_id") String series,
                                   @Query("city_name") String cityName,
                                   @Query("region_type") String regionType);

    @GET("/motor/dealer_activity/query_choice_car_infos")
    Maybe<String> queryChoiceCarInfos(@Query("dealer_id")String dealerId,@Query("series_id")String seriesId);
}
