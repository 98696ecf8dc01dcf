/*
 * Lazily created singleton that starts the chain-login user-info request. The answer is not
 * returned to the caller; UserInfoResponseCallback broadcasts it to the registered ShareListener
 * receivers.
 */
package com.ss.android.account.share.http;

import android.text.TextUtils;

import com.ss.android.common.util.UrlBuilder;

public class ShareHttpClient {

    private static ShareHttpClient instance;

    public static ShareHttpClient getInstance() {
        if (null == instance) {
            synchronized (ShareHttpClient.class) {
                if (null == instance) {
                    instance = new ShareHttpClient();
                }
            }
        }
        return instance;
    }

    public final boolean requestUserInfo(String from_session_key, String from_install_id) {
        // Returns false without sending anything when either value is null or empty; true only
        // means the call was enqueued, not that it succeeded.
        if (TextUtils.isEmpty(from_session_key) || TextUtils.isEmpty(from_install_id)) {
            return false;
        }
        IAccountShareApi api = RetrofitServiceFactory.createService(UrlBuilder.API_HOST, IAccountShareApi.class);
        if (api != null) {
            api.queryShareUserInfo(from_session_key, from_install_id).enqueue(new UserInfoResponseCallback(this));
            return true;
        }
        return false;
    }
}
