/*
 * WxApiProvider that never supplies an API; callers in this code treat the null result as WeChat
 * not installed.
 */
package com.ss.android.adwebview.thirdlib.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class NullWxApiProvider implements WxApiProvider {
    @Override
    public final IWXAPI createWxApi(Context context) {
        return null;
    }
}
