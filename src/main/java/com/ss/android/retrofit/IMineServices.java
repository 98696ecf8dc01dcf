/*
 * Declares the wallet and gold endpoints as GET requests whose Maybe emits the parsed body. The
 * two summaries take no arguments, and the three record lists are paged by offset and count; the
 * gold list is also split by tab_type.
 */
package com.ss.android.retrofit;

import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.gson.modle.InsertDataBean;
import com.ss.android.model.MineGoldInfo;

import io.reactivex.Maybe;

/**
 * The user's wallet and gold: the wallet summary, its withdrawal and income records, the gold
 * summary and its record lists.
 */
public interface IMineServices {

    @GET("/motor/wallet/api/user_info/")
    Maybe<InsertDataBean> getWalletInfo();

    /**
     * getWalletList reads withdraw_list and getWalletLogList reads log_list, and both take the
     * same paging pair.
     */
    @GET("/motor/wallet/api/withdraw_list/")
    Maybe<InsertDataBean> getWalletList(@Query("offset") int offset, @Query("count") int count);

    @GET("/motor/wallet/api/log_list/")
    Maybe<InsertDataBean> getWalletLogList(@Query("offset") int offset, @Query("count") int count);

    @GET("/motor/gold/api/user_info/")
    Maybe<MineGoldInfo> getGoldInfo();

    @GET("/motor/gold/api/log_list/")
    Maybe<InsertDataBean> getGoldList(@Query("tab_type") String tabType, @Query("offset") int offset, @Query("count") int count);
}
