/*
 * Plain holder of merchant fields, filled by both CashdeskParser methods.
 */
package com.android.ttcjpaysdk.cjdata;

public final class MerchantInfo {
    public int extUidType;
    public String merchantId;
    public String merchantName;

}
