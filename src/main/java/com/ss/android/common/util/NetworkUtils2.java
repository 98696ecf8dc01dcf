/*
 * Sends every request through one lazily built OkHttpClient with 15-second connect, read and write
 * timeouts; per-call RequestOptions derive a variant client from it. The many GET and POST entry
 * points all lead into executeGet or executePost, which add AppLog's common params. Those in turn
 * call execute, which sets the user agent and headers, runs the call synchronously, copies
 * response headers out and turns a non-2xx status into HttpResponseException. getErrorCode maps
 * such failures to the ERROR_ codes, and getErrorTipResId maps those codes to a message string.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.bytedance.ttnet.config.RequestOptions;
import com.ss.android.common.applog.AppLog;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.http.legacy.message.HttpContext;
import com.ss.android.http.legacy.message.NameValuePair;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP helpers over one shared OkHttp client: GET and POST returning the body as text,
 * uploads, image downloads, and the mapping of failures to the app's error codes. Call them off
 * the main thread.
 */
public final class NetworkUtils2 {
    private static final String TAG = "NetworkUtils2";

    /**
     * Codes returned by getErrorCode and switched on by getErrorTipResId.
     */
    public static final int ERROR_OK = 0;
    public static final int ERROR_NO_CONNECTION = 12;
    public static final int ERROR_CONNECT_TIMEOUT = 13;
    public static final int ERROR_NETWORK_TIMEOUT = 14;
    public static final int ERROR_NETWORK_ERROR = 15;
    public static final int ERROR_SERVER_ERROR = 16;
    public static final int ERROR_API_ERROR = 17;
    public static final int ERROR_UNKNOWN = 18;

    /**
     * Milliseconds, used both by the shared client and by configureConnection.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int IO_TIMEOUT = 15000;

    /**
     * Set from outside and read by every request; volatile so a value set on one thread is seen by
     * the worker threads.
     */
    private static volatile String sUserAgent;
    private static volatile boolean sUseDnsMapping;
    /**
     * Built on first use by client(); volatile is what lets the double-checked locking there
     * publish a fully built client.
     */
    private static volatile OkHttpClient sClient;

    private NetworkUtils2() {
    }

    /** The app's shared HTTP client, for other fetchers (images) to share its connections. */
    public static OkHttpClient getHttpClient() {
        return client();
    }

    private static OkHttpClient client() {
        // Double-checked: the unlocked test keeps later calls free of the lock, and the locked
        // test stops two threads from building two clients.
        if (sClient == null) {
            synchronized (NetworkUtils2.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(IO_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(IO_TIMEOUT, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }

    private static OkHttpClient client(RequestOptions options) {
        if (options == null) {
            return client();
        }
        // newBuilder shares the base client's connection pool and dispatcher, so the variant
        // reuses its connections. Only timeouts above zero override the 15-second values:
        // readTimeout 30000 with the others at 0 changes only the read timeout.
        OkHttpClient.Builder builder = client().newBuilder();
        if (options.connectTimeout > 0) {
            builder.connectTimeout(options.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (options.readTimeout > 0) {
            builder.readTimeout(options.readTimeout, TimeUnit.MILLISECONDS);
        }
        if (options.writeTimeout > 0) {
            builder.writeTimeout(options.writeTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    // ---- network state ----

    public static boolean isNetworkAvailable(Context context) {
        return com.bytedance.common.utility.NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        try {
            // No active network, an unavailable one, or a failure reaching the service all count
            // as not Wi-Fi.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    public static com.bytedance.common.utility.NetworkUtils.NetworkType getNetworkType(Context context) {
        return com.bytedance.common.utility.NetworkUtils.getNetworkType(context);
    }

    /**
     * Maps the network type to the short name used as the access type; null and any type not
     * listed give an empty string.
     */
    public static String getNetworkTypeName(com.bytedance.common.utility.NetworkUtils.NetworkType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    public static String getNetworkAccessType(Context context) {
        return getNetworkTypeName(getNetworkType(context));
    }

    /**
     * Returns null when the Wi-Fi service, its connection info or the call fails; otherwise it
     * returns whatever WifiInfo reports.
     */
    public static String getMacAddress(Context context) {
        try {
            android.net.wifi.WifiInfo info = ((android.net.wifi.WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info != null ? info.getMacAddress() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static void setUseDnsMapping(boolean use) {
        sUseDnsMapping = use;
    }

    // ---- GET ----

    public static String executeGet(int maxLength, String url) throws Exception {
        // Adds the common params by default; maxLength limits the declared body size, as checked
        // in execute.
        return executeGet(maxLength, url, true, null, null, null);
    }

    public static String executeGet(int maxLength, String url, boolean addCommonParams) throws Exception {
        return executeGet(maxLength, url, addCommonParams, null, null, null);
    }

    /**
     * GETs url and returns the body. headers are sent with the request; responseContext, when
     * given, receives the response headers. A status other than 2xx throws HttpResponseException.
     */
    public static String executeGet(int maxLength, String url, boolean addCommonParams,
                                     List<HttpHeader> headers, HttpContext responseContext,
                                     RequestOptions options) throws Exception {
        // A null url returns null without sending a request and without throwing, so callers must
        // handle both outcomes.
        if (url == null) {
            return null;
        }
        if (addCommonParams) {
            // The true flag is passed here and for every POST, while the WebView loads below pass
            // false.
            url = AppLog.addCommonParams(url, true);
        }
        Request.Builder builder = new Request.Builder().url(url).get();
        return execute(maxLength, builder, headers, responseContext, options);
    }

    /**
     * This overload and the two after it are other names for executeGet, with the same arguments
     * and result.
     */
    public static String executeRequest(int maxLength, String url, boolean addCommonParams,
                                        List<HttpHeader> headers, HttpContext responseContext,
                                        RequestOptions options) throws Exception {
        return executeGet(maxLength, url, addCommonParams, headers, responseContext, options);
    }

    public static String request(int maxLength, String url, boolean addCommonParams,
                                 List<HttpHeader> headers, HttpContext responseContext,
                                 RequestOptions options) throws Exception {
        return executeGet(maxLength, url, addCommonParams, headers, responseContext, options);
    }

    public static String requestString(int maxLength, String url, boolean addCommonParams,
                                       List<HttpHeader> headers, HttpContext responseContext,
                                       RequestOptions options) throws Exception {
        return executeGet(maxLength, url, addCommonParams, headers, responseContext, options);
    }

    /**
     * These four short forms call executeGet with common params and with no headers, context or
     * options.
     */
    public static String get(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    public static String request(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    public static String requestContent(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    public static String getText(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    // ---- POST ----

    /**
     * POSTs params as a url-encoded form, with the common params on the url.
     */
    public static String executePost(int maxLength, String url, List<NameValuePair> params) throws Exception {
        // As in executeGet, a null url gives null without sending a request.
        if (url == null) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair != null) {
                    // Null pairs are skipped and a null value is sent as an empty field, so the
                    // pair (a, null) posts "a=".
                    form.add(pair.getName(), pair.getValue() != null ? pair.getValue() : "");
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(AppLog.addCommonParams(url, true)).post(form.build());
        return execute(maxLength, builder, null, null, null);
    }

    /**
     * The overloads down to doPost all POST the form through executePost, including the one named
     * get.
     */
    public static String executeRequest(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String get(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String request(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String post(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String postForm(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String postData(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String doPost(int maxLength, String url, List<NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    /**
     * POSTs raw bytes, compressed as asked, with the given content type.
     */
    public static String executePost(int maxLength, String url, byte[] data,
                                     com.bytedance.common.utility.NetworkUtils.CompressType compressType, String contentType) throws Exception {
        if (url == null) {
            return null;
        }
        // A null data array posts zero bytes rather than failing.
        byte[] body = data != null ? data : new byte[0];
        Request.Builder builder = new Request.Builder().url(AppLog.addCommonParams(url, true));
        // GZIP and DEFLATER compress the body and set a matching Content-Encoding; any other type,
        // null included, sends the bytes unchanged.
        if (compressType == com.bytedance.common.utility.NetworkUtils.CompressType.GZIP) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(body);
            gzip.close();
            body = out.toByteArray();
            builder.header("Content-Encoding", "gzip");
        } else if (compressType == com.bytedance.common.utility.NetworkUtils.CompressType.DEFLATER) {
            // Deflater writes zlib-wrapped output in chunks: deflate returns how many bytes it put
            // in buf, the loop runs until finished reports all input consumed, and end then frees
            // the native memory.
            Deflater deflater = new Deflater();
            deflater.setInput(body);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                out.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            body = out.toByteArray();
            builder.header("Content-Encoding", "deflate");
        }
        // A null or unparsable contentType gives a body with no media type.
        builder.post(RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, body));
        return execute(maxLength, builder, null, null, null);
    }

    public static String postBytes(int maxLength, String url, byte[] data,
                                   com.bytedance.common.utility.NetworkUtils.CompressType compressType, String contentType) throws Exception {
        return executePost(maxLength, url, data, compressType, contentType);
    }

    public static String uploadFile(String url, String fieldName, String filePath) throws Exception {
        return uploadFile(url, fieldName, filePath, null);
    }

    /**
     * Sends the file as a multipart part named fieldName, with params as extra form parts.
     */
    public static String uploadFile(String url, String fieldName, String filePath, Map<String, String> params) throws Exception {
        // A null url or path returns null. A missing file is noticed only when the body is written
        // during the call.
        if (url == null || filePath == null) {
            return null;
        }
        File file = new File(filePath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or a null value are left out.
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // The file part comes after the extra fields, under the file's own name and a generic
        // binary type.
        body.addFormDataPart(fieldName, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder builder = new Request.Builder().url(AppLog.addCommonParams(url, true)).post(body.build());
        // -1 turns off the size check in execute, so a response of any length is accepted.
        return execute(-1, builder, null, null, null);
    }

    /**
     * Entries with a null key are dropped. Null values are kept and later posted as empty fields
     * by executePost.
     */
    public static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
        List<NameValuePair> list = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    list.add(new NameValuePair(entry.getKey(), entry.getValue()));
                }
            }
        }
        return list;
    }

    private static String execute(int maxLength, Request.Builder builder, List<HttpHeader> headers,
                                  HttpContext responseContext, RequestOptions options) throws Exception {
        // header replaces any User-Agent already set, while the caller's headers below are added,
        // so a repeated name is sent twice.
        if (sUserAgent != null) {
            builder.header("User-Agent", sUserAgent);
        }
        if (headers != null) {
            for (HttpHeader header : headers) {
                if (header != null && header.getName() != null && header.getValue() != null) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
        }
        Request request = builder.build();
        if (Logger.debug()) {
            Logger.d(TAG, request.method() + " " + request.url());
        }
        // Runs synchronously on the calling thread and blocks for up to the timeouts. IO failures
        // reach the caller, which can pass them to getErrorCode.
        Response response = client(options).newCall(request).execute();
        try {
            // Headers are copied before the status check, so the context is filled even when the
            // call then throws.
            if (responseContext != null) {
                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {
                    responseContext.addHeader(new BasicHeader(responseHeaders.name(i), responseHeaders.value(i)));
                }
            }
            if (!response.isSuccessful()) {
                // The failing status is reported to AppLog before the exception; a 503 is recorded
                // and then thrown with code 503.
                AppLog.recordErrorStatus(response.code());
                throw new com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException(
                        response.code(), response.message());
            }
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            // Only the declared length is checked, and a missing one reads as -1. With maxLength
            // 1024, a Content-Length of 2048 throws.
            if (maxLength > 0 && body.contentLength() > maxLength) {
                throw new IOException("response too large: " + body.contentLength());
            }
            // Reads the whole body and decodes it with the declared charset, or UTF-8 when none is
            // declared.
            return body.string();
        } finally {
            // Closing in finally frees the connection on every path, including the ones that
            // throw.
            response.close();
        }
    }

    // ---- download ----

    /**
     * Downloads url into dir/extFileName (also copied to extDir when given), through a temp file
     * named extTempName. suffix[0] receives the content subtype, totalBytes[0] the size. Returns
     * false when the body is empty or larger than maxSize.
     */
    public static boolean downloadImage(int maxSize, String url, String dir, String extDir, String extFileName,
                                        MessageCallback<String> callback, String extTempName, TaskInfo taskInfo,
                                        List<HttpHeader> headers, String[] suffix, int[] totalBytes) throws Throwable {
        // Unlike the text requests, this URL gets no common params, and the shared client's
        // timeouts always apply.
        Request.Builder builder = new Request.Builder().url(url);
        if (sUserAgent != null) {
            builder.header("User-Agent", sUserAgent);
        }
        if (headers != null) {
            for (HttpHeader header : headers) {
                if (header != null && header.getName() != null && header.getValue() != null) {
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
        }
        Response response = client().newCall(builder.build()).execute();
        try {
            ResponseBody body = response.body();
            // A non-2xx status returns false here, with no exception and no error status recorded.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            long length = body.contentLength();
            // An oversized declared length fails before any file is created; a maxSize of 0 or
            // less means no limit.
            if (maxSize > 0 && length > maxSize) {
                return false;
            }
            MediaType type = body.contentType();
            if (suffix != null && suffix.length > 0 && type != null) {
                suffix[0] = type.subtype();
            }
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Data goes to a temp file first, so a partial download never appears under
            // extFileName. Without extTempName, the temp name is extFileName plus .tmp, so a.jpg
            // downloads as a.jpg.tmp.
            File temp = new File(dirFile, extTempName != null ? extTempName : extFileName + ".tmp");
            int total = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    total += n;
                    // The running count also limits bodies whose size was not declared or was
                    // declared wrong.
                    if (maxSize > 0 && total > maxSize) {
                        return false;
                    }
                    out.write(buf, 0, n);
                    if (callback != null && length > 0) {
                        // Progress is a percentage of the declared length: 4096 of 16384 bytes
                        // reports 25. With no declared length, no progress is reported.
                        callback.onProgress((int) (total * 100L / length), url);
                    }
                }
            } finally {
                out.close();
            }
            if (totalBytes != null && totalBytes.length > 0) {
                totalBytes[0] = total;
            }
            // An empty body counts as a failure and leaves no file, though totalBytes[0] has
            // already been set to 0.
            if (total == 0) {
                temp.delete();
                return false;
            }
            File target = new File(dirFile, extFileName);
            // The finished temp file takes the final name in the same directory; if the rename
            // fails, the result is false.
            if (!temp.renameTo(target)) {
                return false;
            }
            // The copy is skipped when extDir is the same path string as dir, because the file is
            // already there.
            if (extDir != null && !extDir.equals(dir)) {
                File extDirFile = new File(extDir);
                extDirFile.mkdirs();
                copy(target, new File(extDirFile, extFileName));
            }
            return true;
        } finally {
            response.close();
        }
    }

    /**
     * Copies the file in 8 KB chunks and closes both streams in finally.
     */
    private static void copy(File from, File to) throws IOException {
        InputStream in = new java.io.FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    // ---- headers and cache ----

    public static void addCacheTokenHeader(List<HttpHeader> headers, String cacheToken) {
        // The token is sent as If-None-Match, so the server can answer 304 when nothing changed.
        // That status is not 2xx, so execute throws HttpResponseException for it.
        if (headers != null && cacheToken != null) {
            headers.add(new BasicHeader("If-None-Match", cacheToken));
        }
    }

    /**
     * max-age of the response's Cache-Control header in seconds, or -1 when absent.
     */
    public static long getCacheTime(HttpContext context) {
        if (context == null) {
            return -1;
        }
        // Only the first Cache-Control header is read.
        HttpHeader header = context.getFirstHeader("Cache-Control");
        if (header == null || header.getValue() == null) {
            return -1;
        }
        // Directives are split on commas and trimmed, so "no-cache, max-age=60" gives 60. A bad
        // number after max-age= returns -1 at once instead of searching further.
        for (String directive : header.getValue().split(",")) {
            String d = directive.trim();
            if (d.startsWith("max-age=")) {
                try {
                    return Long.parseLong(d.substring("max-age=".length()).trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * The media type ("text/html") and its charset, or null for a null or unparsable value.
     */
    public static Pair<String, String> parseContentType(String contentType) {
        if (contentType == null) {
            return null;
        }
        // OkHttp parses the type, subtype and charset parameter, so "text/html; charset=utf-8"
        // gives ("text/html", "UTF-8").
        MediaType type = MediaType.parse(contentType);
        if (type == null) {
            return null;
        }
        java.nio.charset.Charset charset = type.charset();
        return new Pair<>(type.type() + "/" + type.subtype(), charset != null ? charset.name() : null);
    }

    /**
     * Gives a plain HttpURLConnection the same timeouts and user agent as the shared client; call
     * it before the connection is opened.
     */
    public static void configureConnection(HttpURLConnection conn) {
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(IO_TIMEOUT);
        if (sUserAgent != null) {
            conn.setRequestProperty("User-Agent", sUserAgent);
        }
    }

    // ---- web view ----

    public static void loadUrl(String url, WebView webView, boolean addCommonParams) {
        // Delegates with no referer, so the page loads without extra headers.
        loadUrl(url, webView, (String) null, addCommonParams, true);
    }

    public static void loadUrl(String url, WebView webView, Map<String, String> headers, boolean addCommonParams) {
        loadUrlWithHeaders(url, webView, headers, addCommonParams);
    }

    public static void loadUrl(String url, WebView webView, String referer, boolean addCommonParams, boolean unused) {
        Map<String, String> headers = new HashMap<>();
        // A Referer header is sent only when a referer is given.
        if (referer != null) {
            headers.put("Referer", referer);
        }
        loadUrlWithHeaders(url, webView, headers, addCommonParams);
    }

    public static void loadUrlWithHeaders(String url, WebView webView, Map<String, String> headers, boolean addCommonParams) {
        if (webView == null || url == null) {
            return;
        }
        // Passes false to addCommonParams, where the HTTP requests pass true.
        String target = addCommonParams ? AppLog.addCommonParams(url, false) : url;
        // With no headers, the one-argument loadUrl is used.
        if (headers == null || headers.isEmpty()) {
            webView.loadUrl(target);
        } else {
            webView.loadUrl(target, headers);
        }
    }

    public static void loadWebPage(String url, WebView webView, boolean addCommonParams) {
        loadUrlWithHeaders(url, webView, null, addCommonParams);
    }

    // ---- errors ----

    /**
     * Maps a failure to an error code: no network, connect timeout, read timeout, server status,
     * bad payload or other network failure.
     */
    public static int getErrorCode(Context context, Throwable t) {
        // The network check runs first and wins over the throwable, so any failure while offline,
        // even a null t, gives ERROR_NO_CONNECTION. A null context skips this check.
        if (context != null && !isNetworkAvailable(context)) {
            return ERROR_NO_CONNECTION;
        }
        if (t == null) {
            return ERROR_UNKNOWN;
        }
        if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException) {
            return ERROR_SERVER_ERROR;
        }
        // A refused connection or an unresolved host counts as ERROR_CONNECT_TIMEOUT, not as a
        // general network error.
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return ERROR_CONNECT_TIMEOUT;
        }
        // Must stay before the IOException test: both types are IOExceptions and would otherwise
        // map to ERROR_NETWORK_ERROR.
        if (t instanceof SocketTimeoutException || t instanceof InterruptedIOException) {
            return ERROR_NETWORK_TIMEOUT;
        }
        // A JSONException, such as one from parsing a body that is not valid JSON, gives
        // ERROR_API_ERROR.
        if (t instanceof JSONException) {
            return ERROR_API_ERROR;
        }
        if (t instanceof IOException || t instanceof SSLException) {
            return ERROR_NETWORK_ERROR;
        }
        return ERROR_UNKNOWN;
    }

    /**
     * This method and the three after it are other names for getErrorCode.
     */
    public static int checkApiException(Context context, Throwable t) {
        return getErrorCode(context, t);
    }

    public static int checkRequestException(Context context, Throwable t) {
        return getErrorCode(context, t);
    }

    public static int handleException(Context context, Throwable t) {
        return getErrorCode(context, t);
    }

    public static int getErrorType(Context context, Throwable t) {
        return getErrorCode(context, t);
    }

    /**
     * The message to show for a failure.
     */
    public static int getErrorTipResId(Context context, Throwable t) {
        // Only three codes have their own message; server, API, connect and unknown errors all
        // share the default string.
        switch (getErrorCode(context, t)) {
            case ERROR_NO_CONNECTION:
                return com.ss.android.autoprice.R.string.z3;
            case ERROR_NETWORK_TIMEOUT:
                return com.ss.android.autoprice.R.string.z2;
            case ERROR_NETWORK_ERROR:
                return com.ss.android.autoprice.R.string.z1;
            default:
                return com.ss.android.autoprice.R.string.z6;
        }
    }
}
