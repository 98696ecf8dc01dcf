/*
 * Plain record of the wallet page entries, each a title paired with an open URL, detail or amount,
 * held in public fields with no logic. Amounts are kept as strings, so any formatting or
 * arithmetic happens in the code that reads them.
 */
package com.ss.android.model;

public class WalletUserInfo {
    public String coupon_open_url;          //卡券跳转
    public String coupon_title;             //卡券标题
    public String remain_title;             //零钱标题
    public String remain_amount;            //零钱金额
    public String withdraw_title;              //提现标题
    public String withdraw_amount;             //提现金额
    public String withdraw_openurl;            //提现openurl
    public String withdraw_info;               //提现状态
    public String abandon_toast;               //屏蔽toast文案
    public int abandon;                        //是否可点击

    public String order_title;                 //订单项
    public String order_detail;                //订单详情
    public String order_open_url;              //订单跳转

    public String goods_ticket_title;          //交易凭证
    public String goods_ticket_open_url;       //交易凭证跳转

    public String order_coupon_title;          //汽车优惠券项
    public String order_coupon_open_url;       //汽车优惠券跳转

    public String dealer_title;              //词条项
    public String dealer_open_url;		      //词条跳转
    
    /**
     * Has no URL partner here, unlike the other titles.
     */
    public String order_list_title;
}
