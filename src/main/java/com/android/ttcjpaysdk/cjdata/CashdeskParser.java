/*
 * Turns cashdesk server JSON responses into in-memory models: parseConfig fills a CashdeskConfig
 * from the configuration response, and parseQueryResult fills a PayQueryResult from a
 * payment-query response. Both read through org.json opt getters, so a missing key yields "", 0 or
 * false instead of throwing. A missing section leaves the model's default empty object in place.
 * The two methods share no state, and each returns a fresh model. The response argument must be
 * non-null.
 */
package com.android.ttcjpaysdk.cjdata;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CashdeskParser {

    /**
     * Looks up every top-level section once, then fills the result section by section. The order
     * among sections does not matter, because each writes a distinct part of the result. Example:
     * a response of only {"code":"0","msg":"ok"} returns a config with code "0" and msg "ok", and
     * every section is the default empty instance.
     */
    public static CashdeskConfig parseConfig(JSONObject response) {
        CashdeskConfig result = new CashdeskConfig();

        // These fresh objects replace the config's defaults only when their section is present. An
        // absent section therefore leaves the default instance from CashdeskConfig.
        MerchantInfo merchantInfo = new MerchantInfo();
        TradeInfo tradeInfo = new TradeInfo();
        UserInfo userInfo = new UserInfo();
        ProcessInfo processInfo = new ProcessInfo();

        // optJSONObject returns null for a missing key or a non-object value, which is what each
        // null check below tests.
        JSONObject cashdesk_show_conf = response.optJSONObject("cashdesk_show_conf");
        JSONObject merchant_info = response.optJSONObject("merchant_info");
        JSONObject paytype_info = response.optJSONObject("paytype_info");
        JSONObject process_info = response.optJSONObject("process_info");
        JSONObject trade_info = response.optJSONObject("trade_info");
        JSONObject user_info = response.optJSONObject("user_info");
        JSONObject discount_info = response.optJSONObject("discount_info");

        // Show-conf values are written into the existing nested objects rather than replacing
        // them. The user_agreement and theme sub-objects are filled independently, and either may
        // be absent.
        if (cashdesk_show_conf != null) {
            result.showConf.confirmBtnDesc = cashdesk_show_conf.optString("confirm_btn_desc");
            result.showConf.whetherShowLeftTime = cashdesk_show_conf.optBoolean("whether_show_left_time");
            result.showConf.leftTime = cashdesk_show_conf.optLong("left_time");

            JSONObject user_agreement = cashdesk_show_conf.optJSONObject("user_agreement");
            if (user_agreement != null) {
                result.showConf.userAgreement.contentUrl = user_agreement.optString("content_url");
                result.showConf.userAgreement.defaultChoose = user_agreement.optBoolean("default_choose");
                result.showConf.userAgreement.title = user_agreement.optString("title");
            }

            JSONObject theme = cashdesk_show_conf.optJSONObject("theme");
            if (theme != null) {
                result.showConf.theme.buttonColor = theme.optString("button_color");
                result.showConf.theme.fontColor = theme.optString("font_color");
            }

        }
        // Example: {"merchant_info":{"merchant_id":"m1"}} gives merchantId "m1", merchantName ""
        // and extUidType 0, since the opt getters default absent keys.
        if (merchant_info != null) {
            merchantInfo.extUidType = merchant_info.optInt("ext_uid_type");
            merchantInfo.merchantId = merchant_info.optString("merchant_id");
            merchantInfo.merchantName = merchant_info.optString("merchant_name");
            result.merchantInfo = merchantInfo;
        }
        if (paytype_info != null) {
            JSONObject ali_pay = paytype_info.optJSONObject("ali_pay");
            JSONObject wx_pay = paytype_info.optJSONObject("wx_pay");
            if (ali_pay != null) {
                result.payTypeInfo.aliPay.account = ali_pay.optString("account");
                result.payTypeInfo.aliPay.accountName = ali_pay.optString("account_name");
                result.payTypeInfo.aliPay.mark = ali_pay.optString("mark");
                result.payTypeInfo.aliPay.msg = ali_pay.optString("msg");
                result.payTypeInfo.aliPay.status = ali_pay.optString("status");
                result.payTypeInfo.aliPay.subTitle = ali_pay.optString("sub_title");
                result.payTypeInfo.aliPay.title = ali_pay.optString("title");
            }

            if (wx_pay != null) {
                result.payTypeInfo.wxPay.mark = wx_pay.optString("mark");
                result.payTypeInfo.wxPay.msg = wx_pay.optString("msg");
                result.payTypeInfo.wxPay.status = wx_pay.optString("status");
                result.payTypeInfo.wxPay.subTitle = wx_pay.optString("sub_title");
                result.payTypeInfo.wxPay.title = wx_pay.optString("title");
            }

            // Read even when ali_pay and wx_pay are absent, giving "" if the key is missing.
            // Nothing here checks it against the entries kept in payChannels.
            result.payTypeInfo.defaultPayChannel = paytype_info.optString("default_pay_channel");

            JSONArray pay_channels = paytype_info.optJSONArray("pay_channels");
            if (pay_channels != null) {
                for (int i = 0; i < pay_channels.length(); i++) {
                    // Only the exact, case-sensitive strings "wx" and "alipay" are kept. Example:
                    // ["wx","card","alipay","wx"] yields [wx, alipay, wx], because duplicates are
                    // not removed.
                    if ("wx".equals(pay_channels.optString(i)) || "alipay".equals(pay_channels.optString(i))) {
                        result.payTypeInfo.payChannels.add(pay_channels.optString(i));
                    }
                }
            }

            // Gives 0 when absent; the parser does not compare it with the number of channels
            // kept.
            result.payTypeInfo.showChannelNum = paytype_info.optInt("show_channel_num");


        }
        if (process_info != null) {
            processInfo.create_time = process_info.optLong("create_time");
            processInfo.process_id = process_info.optString("process_id");
            processInfo.process_info = process_info.optString("process_info");
            result.processInfo = processInfo;
        }

        // code and msg are read whichever sections exist, so they are "" rather than null when
        // absent.
        result.code = response.optString("code");
        result.msg = response.optString("msg");

        if (trade_info != null) {
            tradeInfo.createTime = trade_info.optLong("create_time");
            tradeInfo.expireTime = trade_info.optLong("expire_time");
            tradeInfo.outTradeNo = trade_info.optString("out_trade_no");
            // Read as an int; optInt coerces a numeric string and gives 0 for an absent or
            // unparseable value.
            tradeInfo.tradeAmount = trade_info.optInt("trade_amount");
            tradeInfo.tradeDesc = trade_info.optString("trade_desc");
            tradeInfo.tradeName = trade_info.optString("trade_name");
            tradeInfo.tradeNo = trade_info.optString("trade_no");
            tradeInfo.tradeStatus = trade_info.optString("trade_status");
            tradeInfo.tradeTime = trade_info.optLong("trade_time");
            tradeInfo.tradeType = trade_info.optString("trade_type");

            result.tradeInfo = tradeInfo;
        }

        if (user_info != null) {
            userInfo.mid = user_info.optString("mid");
            userInfo.uid = user_info.optString("uid");

            result.userInfo = userInfo;
        }
        //discount info

        if (discount_info != null) {
            JSONArray discounts = discount_info.optJSONArray("discounts");
            if (discounts != null) {
                for (int i = 0; i < discounts.length(); i++) {
                    // Each entry is cast to JSONObject, and the null check below skips any entry
                    // that comes back null.
                    JSONObject discount = (JSONObject) discounts.opt(i);
                    if (discount != null) {
                        TTCJPayDiscount ttcjPayDiscount = new TTCJPayDiscount();
                        ttcjPayDiscount.merchant_id = discount.optString("merchant_id");
                        ttcjPayDiscount.merchant_id = discount.optString("merchant_id");
                        ttcjPayDiscount.discount_amount = discount.optInt("discount_amount");
                        ttcjPayDiscount.status = discount.optString("status");
                        ttcjPayDiscount.msg = discount.optString("msg");
                        ttcjPayDiscount.uid = discount.optString("uid");
                        ttcjPayDiscount.discount_name = discount.optString("discount_name");
                        ttcjPayDiscount.discount_id = discount.optString("discount_id");
                        ttcjPayDiscount.discount_type = discount.optString("discount_type");
                        ttcjPayDiscount.discount_begin_time = discount.optLong("discount_begin_time");
                        ttcjPayDiscount.discount_end_time = discount.optLong("discount_end_time");
                        ttcjPayDiscount.discount_rule_desc = discount.optString("discount_rule_desc");
                        ttcjPayDiscount.enable_overlap = discount.optString("enable_overlap");
                        ttcjPayDiscount.discount_abstract = discount.optString("discount_abstract");

                        ttcjPayDiscount.discount_exts = discount.optString("discount_exts");
                        // The amount thresholds reached_amount, min_payed_amount and
                        // max_deduction_amount are read only here. parseQueryResult leaves them
                        // unset on the discounts it builds.
                        ttcjPayDiscount.reached_amount = discount.optInt("reached_amount");
                        ttcjPayDiscount.min_payed_amount = discount.optInt("min_payed_amount");
                        ttcjPayDiscount.max_deduction_amount = discount.optInt("max_deduction_amount");
                        result.discountInfo.discounts.add(ttcjPayDiscount);
                    }
                }
            }

            // Status and msg are read even when the discounts array is absent, so a section
            // holding only a status still fills them.
            result.discountInfo.msg = discount_info.optString("msg");
            result.discountInfo.status = discount_info.optString("status");

        }

        //result page conf

        JSONObject result_page_show_conf = response.optJSONObject("result_page_show_conf");
        // The same banner and success-page parsing as in parseQueryResult, here writing into the
        // config's ResultPageConf.
        if (result_page_show_conf != null) {
            ResultPageConf.BannerItem bannerItem;
            JSONArray discount_banner = result_page_show_conf.optJSONArray("discount_banner");
            // The length check only skips an empty array. Banners are appended in array order, so
            // the list follows the server's order.
            if (discount_banner != null && discount_banner.length() > 0) {
                for (int i = 0; i < discount_banner.length(); i++) {
                    JSONObject j = discount_banner.optJSONObject(i);
                    bannerItem = new ResultPageConf.BannerItem();
                    bannerItem.banner = j.optString("banner");
                    bannerItem.url = j.optString("url");
                    result.resultPageConf.banners.add(bannerItem);
                }


            }
            // Read with optInt, so it is 0 when absent; no unit is applied here.
            result.resultPageConf.remainTime = result_page_show_conf.optInt("remain_time");
            result.resultPageConf.successDesc = result_page_show_conf.optString("success_desc");
            result.resultPageConf.successUrl = result_page_show_conf.optString("success_url");
            result.resultPageConf.successBtnDesc = result_page_show_conf.optString("success_btn_desc");

        }
        return result;
    }

    /**
     * Builds a PayQueryResult with code and msg first, then each optional section. Lists from the
     * response are appended to the result's pre-created lists. Object sections are written into
     * the result's default nested objects in place rather than replacing them.
     */
    public static PayQueryResult parseQueryResult(JSONObject response) {
        PayQueryResult payQueryResult = new PayQueryResult();
        payQueryResult.code = response.optString("code");
        payQueryResult.msg = response.optString("msg");


        // The array key here is "discount", not the "discounts" used in the configuration
        // response. Each entry is read with optJSONObject.
        JSONArray discountsArray = response.optJSONArray("discount");
        if (discountsArray != null && discountsArray.length() > 0) {
            for (int i = 0; i < discountsArray.length(); i++) {
                JSONObject discount = discountsArray.optJSONObject(i);
                TTCJPayDiscount ttcjPayDiscount = new TTCJPayDiscount();
                ttcjPayDiscount.discount_abstract = discount.optString("discount_abstract");
                ttcjPayDiscount.discount_amount = discount.optInt("discount_amount");
                ttcjPayDiscount.discount_begin_time = discount.optLong("discount_begin_time");
                ttcjPayDiscount.discount_end_time = discount.optLong("discount_end_time");
                ttcjPayDiscount.discount_exts = discount.optString("discount_exts");
                ttcjPayDiscount.discount_id = discount.optString("discount_id");
                ttcjPayDiscount.discount_name = discount.optString("discount_name");
                ttcjPayDiscount.discount_rule_desc = discount.optString("discount_rule_desc");
                ttcjPayDiscount.discount_type = discount.optString("discount_type");
                ttcjPayDiscount.enable_overlap = discount.optString("enable_overlap");
                ttcjPayDiscount.merchant_id = discount.optString("merchant_id");
                ttcjPayDiscount.msg = discount.optString("msg");
                ttcjPayDiscount.status = discount.optString("status");
                ttcjPayDiscount.uid = discount.optString("uid");

                payQueryResult.discounts.add(ttcjPayDiscount);

            }
        }

        JSONObject merchant_info = response.optJSONObject("merchant_info");
        if (merchant_info != null) {
            payQueryResult.merchantInfo.extUidType = merchant_info.optInt("ext_uid_type");
            payQueryResult.merchantInfo.merchantId = merchant_info.optString("merchant_id");
            payQueryResult.merchantInfo.merchantName = merchant_info.optString("merchant_name");
        }

        // Each pay_info element becomes one PayAmountInfo, appended in order. Example:
        // [{"amount":100,"paytype":"wx"}] gives one entry with amount 100 and payType "wx".
        JSONArray pay_info = response.optJSONArray("pay_info");
        if (pay_info != null && pay_info.length() > 0) {
            for (int i = 0; i < pay_info.length(); i++) {
                JSONObject jslonObject = pay_info.optJSONObject(i);
                PayQueryResult.PayAmountInfo payAmountInfo = new PayQueryResult.PayAmountInfo();

                payAmountInfo.amount = jslonObject.optInt("amount");
                // The key is "paytype", the same key that PayAmountInfo.toJsonString writes back.
                payAmountInfo.payType = jslonObject.optString("paytype");
                payQueryResult.payInfos.add(payAmountInfo);

            }
        }

        JSONObject trade_info = response.optJSONObject("trade_info");
        if (trade_info != null) {
            payQueryResult.tradeInfo.createTime = trade_info.optLong("create_time");
            payQueryResult.tradeInfo.expireTime = trade_info.optLong("expire_time");
            payQueryResult.tradeInfo.outTradeNo = trade_info.optString("out_trade_no");
            // return_url is read only for query results; parseConfig does not read it.
            payQueryResult.tradeInfo.returnUrl = trade_info.optString("return_url");
            payQueryResult.tradeInfo.tradeAmount = trade_info.optInt("trade_amount");
            payQueryResult.tradeInfo.tradeDesc = trade_info.optString("trade_desc");
            payQueryResult.tradeInfo.tradeName = trade_info.optString("trade_name");
            payQueryResult.tradeInfo.tradeNo = trade_info.optString("trade_no");
            payQueryResult.tradeInfo.tradeStatus = trade_info.optString("trade_status");
            payQueryResult.tradeInfo.tradeTime = trade_info.optLong("trade_time");
            payQueryResult.tradeInfo.tradeType = trade_info.optString("trade_type");
        }

        JSONObject user_info = response.optJSONObject("user_info");
        if (user_info != null) {
            // The query response's user section carries authentication and certificate fields,
            // whereas parseConfig reads only mid and uid.
            payQueryResult.userInfo.authStatus = user_info.optString("auth_status");
            payQueryResult.userInfo.authUrl = user_info.optString("auth_url");
            payQueryResult.userInfo.certificateNum = user_info.optString("certificate_num");
            payQueryResult.userInfo.certificateType = user_info.optString("certificate_type");
            payQueryResult.userInfo.mName = user_info.optString("m_name");
            payQueryResult.userInfo.mid = user_info.optString("mid");
            payQueryResult.userInfo.uid = user_info.optString("uid");
            payQueryResult.userInfo.uidType = user_info.optInt("uid_type");

        }



        // The same result-page block as in parseConfig, filling payQueryResult.resultPageConf.
        JSONObject result_page_show_conf = response.optJSONObject("result_page_show_conf");
        if (result_page_show_conf != null) {
            ResultPageConf.BannerItem bannerItem;
            JSONArray discount_banner = result_page_show_conf.optJSONArray("discount_banner");
            if (discount_banner != null && discount_banner.length() > 0) {
                for (int i = 0; i < discount_banner.length(); i++) {
                    JSONObject j = discount_banner.optJSONObject(i);
                    bannerItem = new ResultPageConf.BannerItem();
                    bannerItem.banner = j.optString("banner");
                    bannerItem.url = j.optString("url");
                    payQueryResult.resultPageConf.banners.add(bannerItem);
                }


            }
            payQueryResult.resultPageConf.remainTime = result_page_show_conf.optInt("remain_time");
            payQueryResult.resultPageConf.successDesc = result_page_show_conf.optString("success_desc");
            payQueryResult.resultPageConf.successUrl = result_page_show_conf.optString("success_url");
            payQueryResult.resultPageConf.successBtnDesc = result_page_show_conf.optString("success_btn_desc");

        }

        return payQueryResult;
    }

}
