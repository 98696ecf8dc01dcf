/*
 * Exposes the inherited payment entry activity under this package, adding no behaviour.
 */
package com.ss.android.auto.wxapi;

import com.android.ttcjpaysdk.cjpay.WxPayEntryActivity;

public class WXPayEntryActivity extends WxPayEntryActivity {
}
