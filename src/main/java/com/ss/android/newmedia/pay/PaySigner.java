/*
 * Builds a signature string for payment parameters. signParams collects each non-empty argument
 * under a fixed JSON key, and signJsonObject flattens any JSON object into a key-sorted map of
 * string values. signMap then joins that map as key=value pairs separated by '&', appends the
 * secret and turns the digest of the result into hex text. The class holds no state besides a
 * lazily created singleton, and every signing method is static, so the instance is not needed to
 * sign.
 */
package com.ss.android.newmedia.pay;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the parameters used in the payment process.
 */
public final class PaySigner {
    private static PaySigner instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls still get one
     * shared instance.
     */
    public static synchronized PaySigner getInstance() {
        if (instance == null) {
            instance = new PaySigner();
        }
        return instance;
    }

    /**
     * Returns null when the secret is null or empty or a JSONException occurs; otherwise it
     * returns the hash of the included fields. A null or empty argument leaves its key out
     * entirely rather than signing an empty value. The secret never enters the JSON and is only
     * appended to the final string.
     */
    public static String signParams(String appId, String sign_type, String secret, String tradeNo,
                                    String outOrderNo, String merchantId, String uid, String timestampStr,
                                    String totalAmount, String tradeType, String extra, String productCode, String paymentType) {

        JSONObject jObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(appId)) {
                jObj.put("app_id", appId);
            }
            if (!TextUtils.isEmpty(sign_type)) {
                jObj.put("sign_type", sign_type);
            }
            if (!TextUtils.isEmpty(tradeNo)) {
                jObj.put("trade_no", tradeNo);
            }
            if (!TextUtils.isEmpty(outOrderNo)) {
                jObj.put("out_order_no", outOrderNo);
            }
            if (!TextUtils.isEmpty(merchantId)) {
                jObj.put("merchant_id", merchantId);
            }
            if (!TextUtils.isEmpty(uid)) {
                jObj.put("uid", uid);
            }
            if (!TextUtils.isEmpty(timestampStr)) {
                jObj.put("timestamp", timestampStr);
            }
            if (!TextUtils.isEmpty(totalAmount)) {
                jObj.put("total_amount", totalAmount);
            }
            if (!TextUtils.isEmpty(tradeType)) {
                jObj.put("trade_type", tradeType);
            }
            if (!TextUtils.isEmpty(extra)) {
                // The extra argument is signed under the key exts.
                jObj.put("exts", extra);
            }
            if (!TextUtils.isEmpty(productCode)) {
                jObj.put("product_code", productCode);
            }
            if (!TextUtils.isEmpty(paymentType)) {
                jObj.put("payment_type", paymentType);
            }
            if (!TextUtils.isEmpty(secret)) {
                return signJsonObject(jObj, secret);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Values are read with optString, so nested objects, numbers and booleans are signed as their
     * string form. The JSON object's key order does not matter because the TreeMap sorts the keys.
     */
    public static String signJsonObject(JSONObject jObj, String secret) {
        Map<String, String> paramsMap = new TreeMap<>();
        Iterator<String> keys = jObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = jObj.optString(key);
            paramsMap.put(key, value);
        }
        return signMap(paramsMap, secret);
    }

    private static String signMap(Map<String, String> paramsMap, String secret) {
        Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
        StringBuffer strBuf = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            // An '&' is written only when another entry follows, so none trails the last pair.
            if (iter.hasNext()) {
                strBuf.append(entry.getKey() + "=" + entry.getValue() + "&");
            } else {
                strBuf.append(entry.getKey() + "=" + entry.getValue());
            }
        }
        // The secret is appended with no separator: for {app_id=1, uid=7} and secret s the signed
        // text is app_id=1&uid=7s. An empty map signs the secret alone.
        String signSource = strBuf.append(secret).toString();
        return hexDigest(signSource);
    }

    /**
     * Returns an empty string for null or empty input or when the digest algorithm is unavailable.
     * Otherwise each digest byte is appended as lowercase hex.
     */
    private static String hexDigest(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            final String hashType = "";
            String resultStr = "";
            MessageDigest md = MessageDigest.getInstance(hashType);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] results = md.digest(str.getBytes());
            for (byte result : results) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before conversion,
                // so it prints as ff rather than ffffffff.
                int resultInt = result & 0xFF;
                String strTemp = Integer.toHexString(resultInt);
                if (strTemp.length() == 1) {
                    resultStr += "" + strTemp;
                } else {
                    resultStr += strTemp;
                }
            }
            return resultStr;
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }
}
