/*
 * Plain public-field record of one wallet flow entry; amount is text, creation time a long.
 */
package com.ss.android.model;

public class WalletFlowBean {
    public int rule_code;             //规则码
    public String comments;           //流水介绍
    public String amount;             //金额
    public long create_time;          //零钱流水创建时间
    public int status;
    public String status_wenan;
    public String open_url;
}
