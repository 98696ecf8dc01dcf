/*
 * Request definitions for a Retrofit-style HTTP client. The target URL is supplied on every call
 * through @Url, so one instance can reach any endpoint. Each method returns a Call that must be
 * executed or enqueued to send the request. Responses come back as raw TypedInput or as a String.
 * The GET methods differ in whether they stream and whether they accept a query map. The POST
 * methods differ in whether they send form fields or a TypedOutput body. The methods that take a
 * config object pass it through @ExtraInfo alongside @MaxLength, header and common-param
 * arguments.
 */
package com.ss.android.event.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface ICommonApi {
    @Streaming
    @GET
    Call<TypedInput> getStream(@AddCommonParam boolean addCommonParam, @MaxLength int maxBodySize, @Url String url,
                               @QueryMap(encode = true) Map<String, String> queryList, @HeaderList List<Header> headers,
                               @ExtraInfo Object config);

    @GET
    Call<TypedInput> getRawPb(@AddCommonParam boolean addCommonParam, @MaxLength int maxBodySize, @Url String url,
                              @QueryMap(encode = true) Map<String, String> queryList, @HeaderList List<Header> headers,
                              @ExtraInfo Object config);

    /**
     * There is no query map here, so any query string must already be part of the URL.
     */
    @GET
    Call<String> get(@MaxLength int maxBodySize, @Url String url, @HeaderList List<Header> headers,
                     @AddCommonParam boolean addCommonParam);


    /**
     * Sends the TypedOutput as the raw request body and returns the response as a String.
     */
    @POST
    Call<String> postData(@MaxLength int maxBodySize, @Url String url, @Body TypedOutput body, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParam);

    @FormUrlEncoded
    @POST
    Call<TypedInput> postRawPb(@MaxLength int maxBodySize, @Url String url,
                               @QueryMap Map<String, String> queryList,
                               @FieldMap(encode = true) Map<String, String> fields,
                               @HeaderList List<Header> headers, @ExtraInfo Object config);


    /**
     * Streaming counterpart of postRawPb with the same parameters.
     */
    @Streaming
    @FormUrlEncoded
    @POST
    Call<TypedInput> postStream(@MaxLength int maxBodySize, @Url String url, @QueryMap Map<String, String> queryList,
                                @FieldMap(encode = true) Map<String, String> fields, @HeaderList List<Header> headers
            , @ExtraInfo Object config);

    @POST
    Call<TypedInput> postPbDataNoStream(@MaxLength int maxBodySize, @Url String url, @Body TypedOutput body, @QueryMap(encode = true) Map<String, String> queryList, @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParam);

    /**
     * Form POST whose response is returned as a String.
     */
    @POST
    @FormUrlEncoded
    Call<String> postForm(@MaxLength int maxBodySize, @Url String url, @FieldMap(encode = true) Map<String, String> form,
                          @HeaderList List<Header> headers, @AddCommonParam boolean addCommonParam);
}
