/*
 * WeChat payment session. doPay builds a PayReq from the parsed sdk_info fields and sends it
 * through the IWXAPI, throwing PayException when sendReq returns false. The result string later
 * given to notifyResult is passed to the callback, and getPrepayId lets PayManager drop the
 * session from its map.
 */
package com.ss.android.adwebview.thirdlib.pay;

import com.ss.android.autoprice.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class WxPaySession  extends PaySession{

    private IWXAPI wxApi;
    WxPaySession(IWXAPI wxApi, PayInfo payInfo, PayCallback callback){
        super(payInfo, callback);
        this.wxApi = wxApi;
    }

    @Override
    protected void doPay() throws PayException {
        PayReq request = new PayReq();
        request.appId = this.payInfo.appId;
        request.partnerId = this.payInfo.partnerId;
        request.prepayId= this.payInfo.prepayId;
        request.nonceStr = this.payInfo.nonceStr;
        request.timeStamp = this.payInfo.timestamp;
        // A fixed package value is used here, not PayInfo.packageValue.
        request.packageValue = "Sign=WXPay";
        request.sign= this.payInfo.sign;
        boolean result = this.wxApi.sendReq(request);
        // PaySession.execute2 catches this, finishes the session and rethrows to PayManager, which
        // shows the message id as a toast.
        if (!result) {
            throw new PayException(R.string.a5l);
        }
    }

    @Override
    protected void handleResult( String result, PayCallback callback) {
        if(!"0".equals(result)){
            if ("-2".equals(result)) {

            } else if("0".equals(result)) {

            } else {

            }
        }

        callback.onResult(result);
    }

    public String getPrepayId(){
        if(this.payInfo != null){
            return this.payInfo.prepayId;
        }
        return null;
    }


}
