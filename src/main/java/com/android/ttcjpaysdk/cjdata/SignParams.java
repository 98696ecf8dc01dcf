/*
 * Holder for signing parameters; SignDetail is a non-static inner class, so it needs an enclosing
 * SignParams.
 */
package com.android.ttcjpaysdk.cjdata;

public final class SignParams {
    public String appId;
    public String appKey;
    public String signType;
    public String sign;
    public SignDetail detail = new SignDetail();

    public final class SignDetail {
        public String timestamp;
        public String nonce;
    }
}
