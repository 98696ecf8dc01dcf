/*
 * Checks that feed responses and single feed cells match the checksums sent with them, and logs
 * samples of failed responses. init must run first: it keeps the path of a fixed feed URI in
 * feedPath, which isStrictUrl and verifySign need, and installs UmengEventReporter as the network
 * library's monitor listener. verifySign salts and double-hashes the body, decodes the server
 * checksum with StringHashUtils and compares the two. It leaves both values, the JSON validity and
 * the decode time in the RequestOptions. reportSignError gzips a failed body and records it with
 * the uri and headers.
 */
package com.ss.android.article.base.app;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.http.RequestOptions;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.StringHashUtils;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestValidator {
    /**
     * Stays null if init was not called or parsing failed, and then no url is treated as a feed
     * url.
     */
    static String feedPath;
    
    public static void init() {
        try {
            // Only the path of this URI is kept; a parse failure is swallowed.
            URI feedUri = URI.create("http://feed.example/motor/stream/api/news/feed/v46/");
            feedPath = feedUri.getPath();
        } catch (Throwable t) {
        }
        setEventReporter();
    }

    /**
     * Judge whether it is feed request.
     */
    public static boolean isStrictUrl(String url) {
        // The path must appear after the first character: with a path of /p/, "x/p/" matches, but
        // a url that begins with "/p/" gives index 0 and does not.
        return !StringUtils.isEmpty(feedPath)
            && !StringUtils.isEmpty(url)
            && url.indexOf(feedPath) > 0;
    }

    /**
     * Compare the provided checksum with the content checksum.
     * @return false if url or content is empty or the checksum mismatched, otherwise true.
     */
    public static boolean verifySign(String url, String checksum, String content,
            RequestOptions options) {
        // An empty url or body fails whatever the configuration.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(content)) {
            return false;
        }
        // Verification switched off, no feedPath, or a non-feed url all pass without any hashing.
        if (!com.bytedance.ttnet.config.TtnetConfig.isResponseVerifyEnabled() || StringUtils.isEmpty(feedPath)
                || url.indexOf(feedPath) <= 0) {
            return true;
        }
        // The body's MD5 hex is salted and hashed again, giving the 32-character value the decoded
        // checksum must equal.
        String contentM = DigestUtils.md5Hex("CHECKSUM_SALT_PLACEHOLDER" + DigestUtils.md5Hex(content));
        // A digest of unexpected length is logged and counted as a pass, not a mismatch.
        if (TextUtils.isEmpty(contentM) || contentM.length() != 32) {
            Logger.w("RequestValidator", "bad checksum " + contentM);
            return true;
        }

        boolean result;
        // Stays empty when no checksum arrived or decoding threw, so the comparison then fails,
        // because contentM cannot be empty past the check above.
        String checksum2 = "";
        // Only the decode step is timed; the difference is stored as checksumCostTime.
        long millis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(checksum)) {
            try {
                checksum2 = StringHashUtils.decode(checksum);
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }
        }
        long millis2 = System.currentTimeMillis();
        // options is dereferenced, so it must be non-null here; the fields are filled before the
        // comparison so a caller can inspect both values after a mismatch.
        options.decodedChecksum = checksum2;
        options.contentChecksum = contentM;
        options.isJson = isValidJson(content);
        options.checksumCostTime = millis2 - millis;
        result = TextUtils.equals(contentM, checksum2);
        return result;
    }

    /**
     * Passes when the MD5 hex of the cell's content string equals its decoded code; a null object
     * fails, and a code that fails to decode is compared as an empty string.
     */
    public static boolean verifyCell(JSONObject jSONObject) {
        String jSONObject2;
        if (jSONObject == null) {
            return false;
        }
        String optString = jSONObject.optString("code");
        String md5Hex = DigestUtils.md5Hex(jSONObject.optString("content"));
        try {
            jSONObject2 = StringHashUtils.decode(optString);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
            jSONObject2 = "";
        }
        if (!(md5Hex == null || !md5Hex.equals(jSONObject2))) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing for an empty body. It builds a JSON record with the uri, the time in whole
     * seconds, the hijacked cell indexes when there are any and the response headers when given,
     * then adds the gzipped body in hex and records it under ss_sign_sample.
     */
    public static void reportSignError(String str, String str2, JSONObject jSONObject, JSONArray jSONArray) {
        if (!StringUtils.isEmpty(str2)) {
            try {
                StringBuilder stringBuilder;
                byte[] toByteArray;
                int length;
                byte[] bytes = str2.getBytes();
                int length2 = str2.length();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("uri", str);
                jSONObject2.put("timestamp", System.currentTimeMillis() / 1000);
                if (jSONArray != null) {
                    if (jSONArray.length() > 0) {
                        jSONObject2.put("hijack_cell_indexes", jSONArray);
                    }
                }
                if (jSONObject != null) {
                    jSONObject2.put("res_headers", jSONObject);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(32768);
                GZIPOutputStream gZIPOutputStream2 = new GZIPOutputStream(byteArrayOutputStream);
                // A write failure is logged and drops the report; the finally block still closes
                // the stream.
                try {
                    gZIPOutputStream2.write(bytes, 0, length2);
                } catch (Throwable th2) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("compress with gzip exception: ");
                    stringBuilder.append(th2);
                    Logger.w("RequestValidator",stringBuilder.toString());
                    return;
                } finally {
                    // Closing finishes the gzip stream and writes its trailer, so the buffer holds
                    // complete data before toByteArray reads it.
                    gZIPOutputStream2.close();
                }

                toByteArray = byteArrayOutputStream.toByteArray();
                // At most 32768 is passed on as the length: 40000 compressed bytes give 32768,
                // while 500 stay 500.
                length = toByteArray.length > 32768 ? 32768 : toByteArray.length;
                jSONObject2.put("response", DigestUtils.toHex(toByteArray, length));
                AppLog.recordMiscLog("ss_sign_sample", jSONObject2.toString());
            } catch (Throwable th2) {

                // Any JSON, I/O or logging failure is printed and the report is dropped.
                ThrowableExtension.printStackTrace(th2);
            }
        }
    }

    private static void setEventReporter() {
        com.bytedance.ttnet.utils.MonitorUtils.setEventListener(new UmengEventReporter());
    }

    /**
     * Accepts text that parses as a JSON object or a JSON array: "[1]" fails as an object and then
     * passes as an array, while "abc" fails both.
     */
    private static boolean isValidJson(String jsonString) {
        try {
            new JSONObject(jsonString);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(jsonString);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }
}
