/*
 * Declares the HTTP endpoints for car brand, series, picture, comparison and dealer-inquiry data,
 * using the annotation-driven Retrofit client. Every method returns an RxJava Maybe, so a call
 * yields one result, completes empty, or errors. Eight methods return the raw response body as a
 * String for the caller to parse. Five methods (follow list, pictures, picture tabs, comparison
 * tabs and comparison candidates) return parsed beans. GET methods send their arguments as query
 * parameters, and the form-encoded POSTs send them as body fields.
 */
package com.ss.android.retrofit.garage;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.TypeInfoBean;
import com.ss.android.gson.modle.page.PageBeanTime;

import io.reactivex.Maybe;

import java.util.Map;

public interface IGarageService {

    /**
     * Each entry of the map becomes its own query parameter, so callers choose the full parameter
     * set for this request.
     */
    @GET(a = "/motor/brand/v4/history/")
    Maybe<String> getGaragePageRefreshData(@QueryMap Map<String, String> params);

    /**
     * Sends the map entries as form fields in the POST body instead of the URL.
     */
    @FormUrlEncoded
    @POST(a = "/motor/brand/v2/select/count/")
    Maybe<String> getSelectCarCount(@FieldMap Map<String, String> queryMap);

    /**
     * The three int flags are written into the query string as decimal numbers.
     */
    @GET(a = "/motor/brand/v4/brand/")
    Maybe<String> getGaragePageData(@Query(a = "hot_brand") int hotBrand, @Query(a = "no_sales") int noSales, @Query(a = "is_config") int isConfig);

    /**
     * The seriesId argument is substituted into the {series_id} path segment, and noSales is still
     * sent as a query parameter.
     */
    @GET(a = "/motor/garage/get_cars_by_series_id/{series_id}/")
    Maybe<String> listCarBySeriesId(@Path(a = "series_id") String seriesId, @Query(a = "no_sales") String noSales);

    @GET(a = "/motor/car_page/v3/dealer_car_info/")
    Maybe<String> getCarInfo(@Query(a = "series_id") String seriesId, @Query(a = "is_direct") String isDirect, @Query(a = "test_drive") String testDrive);

    /**
     * Unlike most methods here, the response is parsed into a nested bean, with max_time and count
     * sent as query values.
     */
    @GET(a = "/motor/garage/relation/my_follow_cars/")
    Maybe<PageBeanTime<TypeInfoBean<InsertDataBean>>> getFollowCarList(@Query(a = "the_user_id") String theUserId, @Query(a = "media_id") String mediaId, @Query(a = "car_id_type") String carIdType, @Query(a = "max_time") long maxTime, @Query(a = "count") int count);

    @GET(a = "/motor/car_page/v3/get_picture/")
    Maybe<InsertDataBean> getAtlasPictures(@Query(a = "category") String category, @Query(a = "series_id") String seriesId, @Query(a = "offset") String offset, @Query(a = "with_car_name_card") String withCarNameCard, @Query(a = "color") String color, @Query(a = "car_id") String carId);

    /**
     * series_id is always sent, and any extra entries from the map are appended as further query
     * parameters.
     */
    @GET(a = "/motor/car_page/v4/get_picture_tab/")
    Maybe<InsertDataBean> getAtlasTabs(@Query(a = "series_id") String seriesId, @QueryMap Map<String, String> map);

    @GET(a = "/motor/car_page/v4/car_pk_tabs/")
    Maybe<InsertDataBean> getCarPkTabs(@Query(a = "car_id_list") String carIdList, @Query(a = "series_id_list") String seriesIdList);

    @FormUrlEncoded
    @POST(a = "/motor/dealer/v1/commit_inquiry_info/")
    Maybe<String> commitInquiryInfo(@FieldMap Map<String, String> map);

    /**
     * Sends only one form field, phone.
     */
    @FormUrlEncoded
    @POST(a = "/motor/dealer/v2/send_vercode/")
    Maybe<String> getVercode(@Field(a = "phone") String phone);

    @GET(a = "/motor/car_page/v4/recommended_car_entity_list/")
    Maybe<InsertDataBean> getPkCarList(@Query(a = "series_id") String seriesId, @Query(a = "car_id_list") String carIdList);

    /**
     * The car id goes in the query string of a GET request, not in a form body.
     */
    @GET(a = "/motor/garage/delete_car/")
    Maybe<String> personalDeleteCar(@Query(a = "car_id") String carId);
}
