/*
 * Declares the host callbacks a loaded module calls for network checks, debug logging, SDK setup,
 * sign-on settings and library-load reporting.
 */
package com.bytedance.article.dex;

import android.content.Context;

public interface IDexDepend {
    boolean isNetworkAvailable(Context context);
    void setAdapter(IDexDepend adapter);
    void initWeiboSdk(Context context, String appKey);
    boolean loggerDebug();
    void loggerD(String tag, String msg);
    boolean canUseWeiBoSso();
    int getWeiBoSSOReqCode();
    void monitorSoLoad(String key, boolean success);
}
