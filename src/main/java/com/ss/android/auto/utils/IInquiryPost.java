/*
 * Declares two HTTP calls, each answered asynchronously as a Maybe. The first posts additional
 * form fields, with a max-length value attached, to a dealer endpoint. The second fetches
 * same-level series dealers for a series id and a city name, both given as query parameters.
 */
package com.ss.android.auto.utils;

import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.auto.model.ResponseModel;
import com.ss.android.auto.model.SameLevelDealerModel;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

public interface IInquiryPost {
   @FormUrlEncoded
   @POST(a = "/motor/dealer/v1/commit_additional_info/")
   Maybe<ResponseModel> postFormUrl(@MaxLength int maxLength, @FieldMap(a = true) Map<String, String> params);

   @GET(a = "/motor/car_page/v3/same_level_series_dealer/")
   Maybe<List<SameLevelDealerModel.DataBean>> querySameLevelSeriesDealer(@Query(a = "series_id") String seriesId, @Query(a = "city_name") String cityName);
}
