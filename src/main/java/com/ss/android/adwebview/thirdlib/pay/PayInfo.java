/*
 * Parses the payment JSON body into a flat holder. Fields from data.sdk_info and data.trade_info
 * are copied with optString. When both objects exist, a canonical signature string is built from
 * trade_info, and PaySession later verifies ttSign against that string before paying. Parsing
 * never throws: any error is printed and the partly filled object is returned.
 */
package com.ss.android.adwebview.thirdlib.pay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

final class PayInfo {
    public String sign;
    public String packageValue;
    public String timestamp;
    public String partnerId;
    public String appId;
    public String prepayId;
    public String nonceStr;
    public String signType;

    /**
     * Selects the payment route: PayManager creates a WxPaySession for 1 and an AliPaySession for
     * 2, and rejects any other value.
     */
    public int way;

    public String ttSignType;
    public String ttSign;
    public String callbackUrl;

    public String orderInfo;
    public String signatureString;

    /**
     * Missing keys become empty strings through optString, and fields stay null when their parent
     * object is absent. A null or malformed body leaves every field at its default, with way 0.
     */
    public static PayInfo parse(String origJsonBody){
        PayInfo info = new PayInfo();
        try {
            JSONObject input = new JSONObject(origJsonBody);
            JSONObject data = input.optJSONObject("data");
            if(data != null){
                JSONObject sdk_info = data.optJSONObject("sdk_info");
                JSONObject trade_info = data.optJSONObject("trade_info");

                if(sdk_info != null){
                    info.sign = sdk_info.optString("sign");
                    info.packageValue = sdk_info.optString("package");
                    info.timestamp = sdk_info.optString("timestamp");
                    info.partnerId = sdk_info.optString("partnerid");
                    info.appId = sdk_info.optString("appid");
                    info.prepayId = sdk_info.optString("prepayid");
                    info.nonceStr = sdk_info.optString("noncestr");
                    info.signType = sdk_info.optString("sign_type");
                    info.orderInfo = sdk_info.optString("order_info");
                }

                if(trade_info != null){
                    info.ttSign = trade_info.optString("tt_sign");
                    info.callbackUrl = trade_info.optString("call_back_url");
                    // Defaults to 1 when trade_info has no numeric way.
                    info.way = trade_info.optInt("way", 1); // way:1, wx; way:2, ali
                    info.ttSignType = trade_info.optString("tt_sign_type");
                }

                if(sdk_info != null && trade_info != null){
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    JSONObject jsonObject = null;

                    // Works on a copy, so removing tt_sign and tt_sign_type leaves the parsed
                    // trade_info unchanged.
                    jsonObject = new JSONObject(trade_info.toString());
                    // The sdk_info sign is part of the signed content under the name sign; a
                    // trade_info key named sign would add a second pair with that name.
                    nameValuePairs.add(new NameValuePair("sign", info.sign));
                    jsonObject.remove("tt_sign");
                    jsonObject.remove("tt_sign_type");

                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jsonObject.optString(key, "");
                        // Keys are lowercased before sorting, and nested objects or arrays are
                        // written as their JSON text.
                        nameValuePairs.add(new NameValuePair(key.toLowerCase(), value));
                    }

                    // Sorting by name makes the string independent of JSON key order.
                    Collections.sort(nameValuePairs, new ParamComparator());

                    StringBuilder stringBuffer = new StringBuilder();
                    boolean isFirst = true;

                    // Example: trade_info {way:2, tt_sign:X, Amount:5} with sign S gives
                    // amount=5&sign=S&way=2.
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        if (!isFirst) {
                            stringBuffer.append("&");
                        }
                        isFirst = false;
                        stringBuffer.append(nameValuePair.getName());
                        stringBuffer.append("=");
                        stringBuffer.append(nameValuePair.getValue());
                    }

                    info.signatureString = stringBuffer.toString();
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return info;
    }

}
