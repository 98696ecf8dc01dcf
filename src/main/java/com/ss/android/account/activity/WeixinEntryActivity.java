/*
 * Entry point that Weixin calls back into. onCreate passes the launching intent to the Weixin API
 * with this activity as the event handler, then finishes. An auth response found in the intent
 * goes to WeixinAuthHelper together with authCallback, which reports the outcome back here.
 */
package com.ss.android.account.activity;

import android.os.Bundle;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.auth.WeixinAuthHelper;
import com.ss.android.baseframework.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    WeixinAuthHelper.AuthCallback authCallback = new WeixinAuthCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appId = AccountDelegate.getInstance().getAccountTypeName();
        IWXAPI wxApi = null;
        // With no app id no API is created, so the intent is ignored and the activity simply
        // finishes.
        if (!StringUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        }
        
        if (wxApi != null)
            wxApi.handleIntent(getIntent(), this);

        this.finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // type 1 is the auth response
        if (1 == resp.getType()
                && resp instanceof SendAuth.Resp) {
            // Only auth responses are handled; any other response type is ignored.
            WeixinAuthHelper.handleWeixinAuthResponse((SendAuth.Resp) resp, authCallback);
            this.finish();
        }
    }

    /**
     * Requests sent from Weixin are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {

    }
}
