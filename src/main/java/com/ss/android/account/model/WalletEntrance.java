/*
 * Extends IconV2Entrance with two public string fields that callers read directly.
 */
package com.ss.android.account.model;

public class WalletEntrance extends IconV2Entrance {

    public String open_url; // 入口的跳转地址
    public String title; // 入口文案
}
