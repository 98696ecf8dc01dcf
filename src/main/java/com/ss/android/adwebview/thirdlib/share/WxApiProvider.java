/*
 * Implementations build the IWXAPI for a given Context, and callers must handle a null result.
 */
package com.ss.android.adwebview.thirdlib.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Creates the WeChat api the ad pages share and pay through; null means WeChat is not available.
 */
public interface WxApiProvider {
    IWXAPI createWxApi(Context context);
}
