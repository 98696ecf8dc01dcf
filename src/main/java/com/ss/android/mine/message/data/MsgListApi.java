/*
 * Retrofit declarations for the two message list endpoints; both take the paging cursor as a query
 * parameter, and v2 also sends a source type.
 */
package com.ss.android.mine.message.data;

import com.bytedance.retrofit2.RetrofitCall;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

public interface MsgListApi {

    @GET("/motor/api/msg/v1/list/")
    RetrofitCall<MessageListResponse> getMsgListCall(@Query("cursor") Long cursor);


    @GET("/motor/api/msg/v2/list/")
    RetrofitCall<MessageListResponse> getMsgListCallV2(@Query("cursor") Long cursor, @Query("source_type") String sourceType);
}
