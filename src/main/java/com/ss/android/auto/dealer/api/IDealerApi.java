/*
 * Declares the HTTP endpoints for the chosen-dealer feature as Retrofit-style annotated methods,
 * each returning an RxJava Maybe. One form-encoded POST submits inquiry fields. Three GETs fetch a
 * dealer list near a location, the series a dealer offers, and one series' details for a dealer.
 */
package com.ss.android.auto.dealer.api;

import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.gson.modle.SourceBean;
import com.ss.android.gson.modle.TypeInfoBean;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

public interface IDealerApi {
    /**
     * Each map entry is sent as one form field in the request body, so the caller decides the full
     * set of inquiry keys.
     */
    @FormUrlEncoded
    @POST(a = "/motor/dealer/v1/commit_inquiry_info/")
    Maybe<String> commitInquiryInfo(@FieldMap Map<String, String> fields);

    /**
     * Location is sent as strings, and offset and count go out as query parameters, so the caller
     * pages by advancing offset.
     */
    @GET(a = "/motor/dealer_activity/query_choice_dealer_info")
    Maybe<InsertDataBean> queryChoiceDealerList(@Query(a = "latitude") String latitude, @Query(a = "longitude") String longitude, @Query(a = "sort_type") String sortType, @Query(a = "offset") int offset, @Query(a = "count") int count);

    /**
     * The response body is parsed straight into a list of TypeInfoBean.
     */
    @GET(a = "/motor/dealer_activity/query_choice_dealer_series")
    Maybe<List<TypeInfoBean>> queryChoiceDealerSeries(@Query(a = "dealer_id") String dealerId);

    /**
     * Takes both ids because series details are fetched in the context of one dealer.
     */
    @GET(a = "/motor/dealer_activity/query_choice_series_info")
    Maybe<SourceBean> queryChoiceDealerSeriesInfo(@Query(a = "dealer_id") String dealerId, @Query(a = "series_id") String seriesId);
}
