/*
 * Data model of the cashdesk configuration response, filled by CashdeskParser.parseConfig. Each
 * section field starts as an empty instance, so callers can read nested fields without null checks
 * even when the response lacked that section. In that case the strings stay null and the numbers
 * zero.
 */
package com.android.ttcjpaysdk.cjdata;

import java.util.ArrayList;

public final class CashdeskConfig {

    public CashdeskShowConf showConf = new CashdeskShowConf();
    public DiscountInfo discountInfo = new DiscountInfo();
    public MerchantInfo merchantInfo = new MerchantInfo();
    public PayTypeInfo payTypeInfo = new PayTypeInfo();
    public ProcessInfo processInfo = new ProcessInfo();
    public TradeInfo tradeInfo = new TradeInfo();
    public UserInfo userInfo = new UserInfo();

    public ResultPageConf resultPageConf = new ResultPageConf();

    public String code;
    public String msg;

    /**
     * The nested classes are non-static inner classes, so each instance needs an enclosing
     * CashdeskConfig; the field initialisers above supply it.
     */
    public final class DiscountInfo {
        /**
         * Filled in array order by parseConfig; stays empty when the response has no discounts
         * array.
         */
        public ArrayList<TTCJPayDiscount> discounts = new ArrayList<>();
        public String msg;
        public String status;

    }

    public final class ThemeInfo {
        public String buttonColor;
        public String fontColor;
    }

    public final class UserAgreement {
        public String contentUrl;
        public boolean defaultChoose;
        public String title;
    }

    public final class CashdeskShowConf {
        public String confirmBtnDesc;
        public UserAgreement userAgreement = new UserAgreement();
        public boolean whetherShowLeftTime;
        /**
         * Read with optLong, so it is 0 when the key is absent; no unit is applied here.
         */
        public long leftTime;
        public ThemeInfo theme = new ThemeInfo();

    }

    public final class PayTypeInfo {
        public AliPayInfo aliPay = new AliPayInfo();
        public WxPayInfo wxPay = new WxPayInfo();
        /**
         * Holds only "wx" or "alipay" entries, because parseConfig drops every other channel name
         * while keeping order and duplicates.
         */
        public ArrayList<String> payChannels = new ArrayList<>();
        public String defaultPayChannel;
        public int showChannelNum;
    }

    public final class AliPayInfo {
        public String account;
        public String accountName;
        public String mark;
        public String msg;
        public String status;
        public String subTitle;
        public String title;
    }

    public final class WxPayInfo {
        public String mark;
        public String msg;
        public String status;
        public String subTitle;
        public String title;
    }

}
