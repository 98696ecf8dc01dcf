/*
 * Declares the dealer endpoints as Rx Maybes of raw response strings, so callers parse the JSON
 * themselves; the two POST calls are form-encoded.
 */
package com.ss.android.article.base.feature.dealer;

import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;

import java.util.Map;

import io.reactivex.Maybe;

/**
 * Dealer price inquiry: the dealers and car of a series, the phone check before the SMS code and
 * the inquiry itself.
 */
public interface IDealerService {
    /**
     * All three values go out as query strings exactly as given, is_direct included.
     */
    @GET("/motor/car_page/v3/dealer_car_info/")
    Maybe<String> getDealerCarInfo(@Query("series_id") String seriesId, @Query("car_id") String carId,
                                   @Query("is_direct") String isDirect);

    @FormUrlEncoded
    @POST("/motor/dealer/v2/vercode_pre_check/")
    Maybe<String> vercodePreCheck(@Field("phone") String phone);

    /**
     * Each map key becomes a form field name, as DealerHelper.submitInquiry fills them.
     */
    @FormUrlEncoded
    @POST("/motor/dealer/v1/commit_inquiry_info/")
    Maybe<String> commitInquiryInfo(@FieldMap Map<String, String> params);
}
