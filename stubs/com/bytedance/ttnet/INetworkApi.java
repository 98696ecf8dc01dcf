// Outside SDK (the network library, served by no registry): its generic service interface, a plain
// GET or form POST to a path with query parameters and headers, answering the body as text.
package com.bytedance.ttnet;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
    @GET
    b_2<String> doGet(@AddCommonParam boolean addCommonParams, @MaxLength int maxLength, @Url String url,
                      @QueryMap Map<String, String> queryMap,
                      @HeaderList List<com.bytedance.retrofit2.a.b> headers, @ExtraInfo Object extraInfo);

    @FormUrlEncoded
    @POST
    b_2<String> doPost(@MaxLength int maxLength, @Url String url, @QueryMap Map<String, String> queryMap,
                       @FieldMap Map<String, String> fieldMap,
                       @HeaderList List<com.bytedance.retrofit2.a.b> headers, @ExtraInfo Object extraInfo);
}
