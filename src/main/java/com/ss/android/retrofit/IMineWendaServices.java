package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.gson.modle.InsertDataBean;

import io.reactivex.Maybe;

/**
 * The user's own questions and answers: the header of the page with its tabs.
 */
public interface IMineWendaServices {

    // path not named in the tree
    @GET("/motor/wenda/mine/header_info/")
    Maybe<InsertDataBean> getHeaderInfo(@Query("user_id") long userId);
}
