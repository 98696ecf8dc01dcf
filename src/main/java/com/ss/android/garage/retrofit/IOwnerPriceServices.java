/*
 * Declares the owner-price requests: a nearby-city lookup, paged car and series price lists, and
 * an invoice picture. All return the raw body as a String in a Maybe. The three POST calls put
 * their ids, city and paging values in the query string and send only t_key as a form field in the
 * body.
 */
package com.ss.android.garage.retrofit;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;

import io.reactivex.Maybe;

public interface IOwnerPriceServices {

    /**
     * A plain GET, so both values go in the query string.
     */
    @GET("/motor/owner_price_api/nearby_city_list")
    Maybe<String> getNearbyCityList(@Query("car_id") int car_id,
                                  @Query("owner_price_region_name") String cityName);

    /**
     * offset and page_size are the paging window; for example, offset 20 with page_size 10 asks
     * for the third page of ten.
     */
    @FormUrlEncoded
    @POST("/motor/owner_price_api/car_price_list")
    Maybe<String> getCarPriceList(@Query("car_id") int car_id,
                                    @Query("owner_price_region_name") String cityName,
                                    @Query("sort_type") String sortType,
                                    @Query("offset") int offset,
                                    @Query("page_size") int count,
                                    @Field("t_key") String tKey);

    @FormUrlEncoded
    @POST("/motor/owner_price_api/series_price_list")
    Maybe<String> getSeriesPriceList(@Query("series_id") int series_id,
                                       @Query("owner_price_region_name") String cityName,
                                       @Field("t_key") String tKey);

    @FormUrlEncoded
    @POST("/motor/car_user/v1/owner_price/mosaic_invoice/")
    Maybe<String> getBillPic(@Query("price_id") String priceId, @Field("t_key") String tKey);
}
