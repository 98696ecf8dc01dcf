/*
 * Creates the IWXAPI handle for the ad web view, passing the account type name as the app id and
 * true for signature checking.
 */
package com.ss.android.ad.adwebview;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.account.AccountDelegate;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

final class WxApiProvider implements com.ss.android.adwebview.thirdlib.share.WxApiProvider {
    final AdWebApiFactory factory;
    
    WxApiProvider(final AdWebApiFactory factory) {
        this.factory = factory;
    }
    
    @Override
    public final IWXAPI createWxApi(final Context context) {
        final String accountTypeName = AccountDelegate.getInstance().getAccountTypeName();
        if (!TextUtils.isEmpty(accountTypeName)) {
            return WXAPIFactory.createWXAPI(context, accountTypeName, true);
        }
        // An empty account type name yields no handle at all, so callers must handle null.
        return null;
    }
}
