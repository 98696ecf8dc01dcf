/*
 * Declares the calls a social SDK integration makes back into its host: Weibo SSO setup and
 * checks, debug logging, library-load monitoring and a network check.
 */
package com.bytedance.article.bridge;

import android.content.Context;

public interface SocialSdkBridge {
    void setAdapter(SocialSdkBridge adapter);

    int getWeiBoSSOReqCode();

    void monitorSoLoad(String name, boolean b);

    boolean loggerDebug();

    void loggerD(String tag, String msg);

    boolean canUseWeiBoSso();

    void initWeiboSdk(Context context, String appKey);

    boolean isNetworkAvailable(Context context);
}
