/*
 * Registers the WeChat app id with the WeChat open SDK. init reads the id that
 * ShareCache.setShareText stored, so setShareText has to run before init or nothing is registered.
 * A null context or empty id returns without doing anything, and any SDK failure is logged instead
 * of thrown.
 */
package com.ss.android.article.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.share.cache.ShareCache;
import com.ss.android.article.share.entity.ShareAction;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with the third-party share SDKs at start: WeChat gets the app id kept in
 * ShareCache, so that WeChat knows the app before the first share.
 */
public final class ThirdPartyInitializeModule {
    private static final String TAG = "ThirdPartyInit";

    private ThirdPartyInitializeModule() {
    }

    public static void init(Context context) {
        String weixinAppId = ShareCache.getShareText(ShareAction.wx);
        if (context == null || TextUtils.isEmpty(weixinAppId)) {
            return;
        }
        try {
            // The application context is passed so that the SDK object never receives a
            // short-lived Activity context.
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), weixinAppId, true);
            api.registerApp(weixinAppId);
        } catch (Throwable t) {
            Logger.w(TAG, "WeChat register failed: " + t);
        }
    }
}
