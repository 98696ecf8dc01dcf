/*
 * Helpers for web pages: starting downloads, fetching page content and images over HTTP, and
 * building request headers and the WebView user agent. Every download goes through doDownload,
 * which logs the app_download event and then either enqueues it with the in-app download manager,
 * when the allowInsideDownloadManager setting is positive, or tries the system DownloadManager and
 * falls back to a VIEW intent. showDownloadDialog feeds that path after a whitelist check, a
 * confirmation dialog or a storage permission request. loadImageList tries up to three image URLs
 * in order and adds the size of each saved file to a process-wide byte counter.
 */
package com.ss.android.newmedia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.util.ByteArrayBuffer;
import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.download.AutoDownloadConfig;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.image.model.ImageUrl;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.permission.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public final class WebDownloadUtils extends UrlUtils {
    /** Bytes of the images loaded through loadImageList since the start. */
    private static final AtomicLong sImageBytes = new AtomicLong();

    /**
     * The counter only grows, and only when a saved image file is non-empty.
     */
    public static long getLoadedImageBytes() {
        return sImageBytes.get();
    }

    /**
     * Hands the download to the system download manager, into the public Download folder with a
     * notification; -1 when it could not be started.
     */
    private static long startSystemDownload(String url, String mimeType, Context context, String contentDisposition,
                                            List<HttpHeader> extraHeaders) {
        try {
            android.app.DownloadManager manager =
                    (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // getSystemService can return null where the service is missing, so -1 is returned
            // instead of a crash.
            if (manager == null) {
                return -1;
            }
            Uri uri = Uri.parse(url);
            android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
            // Each given header is added to the request the download manager sends.
            if (extraHeaders != null) {
                for (HttpHeader header : extraHeaders) {
                    request.addRequestHeader(header.getName(), header.getValue());
                }
            }
            // Left unset when empty, so an empty string never overrides the type.
            if (!StringUtils.isEmpty(mimeType)) {
                request.setMimeType(mimeType);
            }
            // guessFileName takes the name from Content-Disposition or the URL path, with an
            // extension matched to the MIME type; the same name is also the notification title.
            String fileName = android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
            request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setTitle(fileName);
            request.setNotificationVisibility(
                    android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // enqueue returns the download manager's id, which is never negative, so callers treat
            // any id of zero or more as started.
            return manager.enqueue(request);
        } catch (Exception e) {
            Logger.w("WebDownloadUtils", "system download failed: " + e);
            return -1;
        }
    }

    /**
     * Starts a download with no Content-Disposition and no extra headers; the three flags go
     * through to the in-app download manager.
     */
    public static long startDownload(String url, String mimeType, Context context, boolean autoOpen, boolean downloadSamplingLog, boolean skipRefreshAd, boolean downloadFileResume, JSONObject downloadMeta) {
        return doDownload(url, mimeType, context, autoOpen, null, null, downloadSamplingLog, skipRefreshAd, downloadFileResume, downloadMeta);
    }

    /**
     * Fixed flags for web downloads: sampling log and skip-refresh on, file resume off.
     */
    private static long startDownloadWithHeaders(String url, String mimeType, Context context, boolean autoOpen, String contentDisposition, List<HttpHeader> extraHeaders, JSONObject downloadMeta) {
        return doDownload(url, mimeType, context, autoOpen, contentDisposition, extraHeaders, true, true, false, downloadMeta);
    }

    /**
     * Returns an id of 0 or more when a download manager accepted the request, and -1 otherwise,
     * including when only the VIEW intent could be started. Only one manager is tried per call: a
     * negative id from the in-app manager is not retried with the system one.
     */
    private static long doDownload(String url, String mimeType, Context context, boolean autoOpen, String contentDisposition, List<HttpHeader> extraHeaders, boolean downloadSamplingLog, boolean skipRefreshAd, boolean downloadFileResume, JSONObject downloadMeta) {
        // An empty URL or a null context starts nothing.
        if (StringUtils.isEmpty(url) || context == null) {
            return -1L;
        }
        // The event is sent before the download starts and only when downloadMeta has a non-empty
        // label; an error while reading it is ignored so it cannot block the download.
        if (downloadMeta != null) {
            try {
                String label = downloadMeta.optString("label");
                JSONObject extra = downloadMeta.optJSONObject("");
                if (!StringUtils.isEmpty(label)) {
                    EventLogger.logEvent(context, "", "app_download", label, 0L, 0L, extra);
                }
            } catch (Exception e) {
            }
        }
        int insideDownload = AppSettings2.getInstance(context).allowInsideDownloadManager.value;
        // A positive setting selects the in-app download manager; zero or less selects the system
        // one.
        if (insideDownload > 0) {
            long downloadId = -1;
            if (context != null) {
                // Headers are copied into an ordered map in list order, so a repeated name keeps
                // its last value.
                Map<String, String> headers = new LinkedHashMap<>();
                if (extraHeaders != null) {
                    for (HttpHeader h : extraHeaders) {
                        headers.put(h.getName(), h.getValue());
                    }
                }
                downloadId = DownloadInitializer.getDownloadManager().getDownloadHelper().enqueue(
                        url, mimeType, context, contentDisposition,
                        headers, downloadSamplingLog, skipRefreshAd,
                        downloadFileResume, "", "");
            }
            if (downloadId >= 0) {
                return downloadId;
            }
        } else {
            // The system DownloadManager exists from API 9, so older devices go straight to the
            // intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                long downloadId = startSystemDownload(url, mimeType, context, contentDisposition, extraHeaders);
                if (downloadId >= 0) {
                    return downloadId;
                }
            }
            // Last resort: hands the URL to whatever app handles VIEW. The result is still -1
            // because no id is known, and a failure to start the activity is ignored.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
        return -1;
    }

    /**
     * Copies the page's extra request headers (a JSON object of names to values) into headers,
     * with the referer when one is given.
     */
    public static void putWapHeaders(Map<String, String> headers, String referer, JSONObject wapHeaders) {
        if (headers == null) {
            return;
        }
        // Referer is put first, so a "Referer" key in wapHeaders replaces it.
        if (!StringUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        if (wapHeaders == null) {
            return;
        }
        java.util.Iterator<String> keys = wapHeaders.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            // optString gives the text form of any value, so numbers and booleans are sent as
            // text; entries with an empty name are skipped.
            String value = wapHeaders.optString(name, null);
            if (!StringUtils.isEmpty(name) && value != null) {
                headers.put(name, value);
            }
        }
    }

    /**
     * Leaves a download to the system browser: logs the app_download event of downloadMeta (its
     * "label", and under "" the url and referer_url) and opens the url.
     */
    public static void openDownloadInBrowser(Context context, JSONObject downloadMeta) {
        if (context == null || downloadMeta == null) {
            return;
        }
        JSONObject extra = downloadMeta.optJSONObject("");
        // The URL is read from the nested object, not from downloadMeta itself; without one, only
        // the event is logged.
        String url = extra != null ? extra.optString("url", null) : null;
        String label = downloadMeta.optString("label");
        if (!StringUtils.isEmpty(label)) {
            EventLogger.logEvent(context, "", "app_download", label, 0L, 0L, extra);
        }
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.w("WebDownloadUtils", "no browser for " + url);
        }
    }

    /**
     * Starts a web download with no Content-Disposition and no extra headers.
     */
    public static long startDownloadDefault(String url, String mimeType, Context context, JSONObject downloadMeta) {
        return startDownloadWithHeaders(url, mimeType, context, true, null, null, downloadMeta);
    }

    public static void clearWebViewCache(Activity activity) {
        if (activity == null) {
            return;
        }
        // The WebView cache is shared across the app, so a throwaway WebView is created to clear
        // it, files on disk included, and destroyed right after; the elapsed milliseconds are
        // logged. Any failure, such as WebView being unavailable, is swallowed.
        try {
            long time0 = System.currentTimeMillis();
            WebView wv = new WebView(activity);
            wv.clearCache(true);
            wv.destroy();
            Logger.d("AppWebViewUtil", "clear webview cache done " + (System.currentTimeMillis() - time0));
        } catch (Exception e) {
        }
    }

    /**
     * Returns the shown dialog, or null when nothing is shown. That happens for a null context or
     * an empty URL, and for a whitelisted URL, which downloads without asking: after the storage
     * permission on API 23+, and directly below that. With the dialog, the download starts only
     * from the positive button.
     */
    public static AlertDialogHelper showDownloadDialog(Context context, String url, String mimeType, String contentDisposition, String referer, long sizeBytes, JSONObject downloadMeta, long[] downloadId) {
        if (context == null || StringUtils.isEmpty(url)) {
            return null;
        }
        if (AutoDownloadConfig.getInstance().isWhitelisted(url)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context instanceof Activity) {
                    // On API 23+ with a non-Activity context, a whitelisted URL starts no
                    // download.
                    PermissionManager.getInstance().requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new DownloadPermissionCallback(context, url, mimeType, contentDisposition, referer, sizeBytes, downloadMeta, downloadId));
                }
            } else {
                // Below API 23 the id is written straight into downloadId[0], so this path needs a
                // non-null array with at least one slot.
                downloadId[0] = downloadAfterPermission(context, url, mimeType, contentDisposition, downloadMeta);
            }
            return null;
        }
        AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(context);
        // The dialog title is the URL itself.
        builder.setTitle(url).setMessage(R.string.lw);
        // A null listener makes the negative button only dismiss the dialog.
        builder.setNegativeButton(R.string.of, null);
        builder.setPositiveButton(R.string.om, new DownloadDialogClickListener(context, url, mimeType, contentDisposition, referer, sizeBytes, downloadMeta, downloadId));
        return builder.show();
    }

    /**
     * Shared end of every confirmed or permitted download: builds a one-header list from the third
     * argument when it is non-empty, then starts the download with no MIME type and with the fixed
     * flags of startDownloadWithHeaders. Returns the id from doDownload, or -1 when none started.
     */
    static long downloadAfterPermission(Context context, String url, String referer, String contentDisposition, JSONObject downloadMeta) {
        List<HttpHeader> customHeaders = null;
        if (!StringUtils.isEmpty(referer)) {
            customHeaders = new ArrayList<>();
            HttpHeader header = new BasicHeader("", referer);
            customHeaders.add(header);
        }
        return startDownloadWithHeaders(url, null, context, false, contentDisposition, customHeaders, downloadMeta);
    }

    /**
     * Same as loadImageByUrl, with the target file name also used as the temporary name.
     */
    public static boolean loadImage(Context context, int maxSize, String url, String content, String dir, String extDir, String extFileName, MessageCallback<String> callback, TaskInfo taskInfo) throws Throwable {
        return loadImageByUrl(context, maxSize, url, content, dir, extDir, extFileName, callback, extFileName, taskInfo);
    }

    /**
     * Turns the main URL and the content string into the candidate URL list with
     * ImageInfo.extractImageUrlList, then loads that list.
     */
    public static boolean loadImageByUrl(Context context, int maxSize, String url, String content, String dir, String extDir, String extFileName, MessageCallback<String> callback, String extTempName, TaskInfo taskInfo) throws Throwable {
        List<ImageUrl> urls = ImageInfo.extractImageUrlList(url, content);
        return loadImageList(context, maxSize, url, urls, dir, extDir, extFileName, callback, extTempName, taskInfo);
    }

    /**
     * Tries the candidates in order and returns on the first attempt that does not throw: true
     * when NetworkUtils2.downloadImage saved the image, false when it reported failure. Only
     * network-type exceptions (socket, I/O, timeout, HTTP response) move on to the next URL, and
     * any other Throwable reaches the caller. Returns false when no attempt got that far.
     */
    public static boolean loadImageList(Context context, int maxSize, String url, List<ImageUrl> urls, String dir, String extDir, String extFileName, MessageCallback<String> callback, String extTempName, TaskInfo taskInfo) throws Throwable {
        // A non-positive limit means the default of 20 * 1024 * 1024 = 20,971,520 bytes.
        if (maxSize <= 0) {
            maxSize = 20 * 1024 * 1024;
        }
        if (urls == null || urls.isEmpty()) {
            return false;
        }
        // A null context falls back to the app context, so the network checks below still run.
        if (context == null) {
            context = MainProcessApp.getAppContext();
        }
        int retryCount = 0;
        for (ImageUrl imgUrlObj : urls) {
            if (imgUrlObj == null) {
                continue;
            }
            String imageUrl = imgUrlObj.url;
            if (StringUtils.isEmpty(imageUrl)) {
                continue;
            }
            // Counts only usable URLs, since null and empty entries are skipped. With five
            // non-empty URLs, the fourth makes retryCount 4 and the loop stops after three
            // attempts.
            retryCount++;
            if (retryCount > 3) {
                break;
            }
            if (Logger.debug()) {
                Logger.v("AppWebViewUtil", "try image: " + url + " " + imageUrl);
            }
            // One-slot arrays act as out-parameters that downloadImage fills with the file suffix
            // and the byte count.
            String[] suffix = new String[1];
            int[] totalBytes = new int[1];
            long timeStart = System.currentTimeMillis();
            try {
                // With no network the loop stops instead of trying further URLs.
                if (context != null && !NetworkUtils2.isNetworkAvailable(context)) {
                    break;
                }
                boolean result = NetworkUtils2.downloadImage(maxSize, imageUrl, dir, extDir, extFileName, callback, extTempName, taskInfo, imgUrlObj.headers, suffix, totalBytes);
                long timeCost = System.currentTimeMillis() - timeStart;
                if (result) {
                    try {
                        // The saved file is looked up in dir under extFileName; its length is
                        // added to the counter and is used as the byte count when downloadImage
                        // left that at 0 or less.
                        File f = new File(dir, extFileName);
                        if (f.isFile()) {
                            long len = f.length();
                            if (len > 0) {
                                sImageBytes.addAndGet(len);
                                // Lengths of Integer.MAX_VALUE or more are not cast, since they
                                // would overflow int.
                                if (totalBytes[0] <= 0 && len < 2147483647L) {
                                    totalBytes[0] = (int) len;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    AppLog.onImageSample(imageUrl, timeCost, totalBytes[0], 200, suffix[0], null);
                    AppLog.onImageSuccess();
                    // nextInt(10) gives 0 to 9, so about 3 successes in 10 also report a network
                    // sample; without a context none is sent.
                    if (context == null || new Random().nextInt(10) >= 3) {
                        return result;
                    }
                    NetworkUtils.NetworkType nt = NetworkUtils2.getNetworkType(context);
                    int networkType = nt.getValue();
                    if (networkType != 0) {
                        AppLog.onNetworkSample(imageUrl, networkType, timeCost);
                    }
                    return result;
                }
                // A failed download is sampled with status 1, unless its task was cancelled.
                if (taskInfo == null || !taskInfo.isCancelled()) {
                    AppLog.onImageSample(imageUrl, timeCost, totalBytes[0], 1, suffix[0], null);
                }
                return result;
            } catch (Throwable throwable) {
                long timeCost = System.currentTimeMillis() - timeStart;
                // The error status is read from AppLog right after the failure and goes into both
                // the image sample and the network sample.
                int errorCode = AppLog.getErrorStatus();
                AppLog.onImageSample(imageUrl, timeCost, totalBytes[0], errorCode, suffix[0], throwable);
                AppLog.onImageFailure();
                // Network-type failures let the loop try the next URL, but without a context or a
                // network it stops; anything else is rethrown.
                if ((throwable instanceof SocketException) || (throwable instanceof IOException) || (throwable instanceof SocketTimeoutException) || (throwable instanceof HttpResponseException)) {
                    if (context == null) {
                        break;
                    }
                    AppLog.onNetworkError();
                    if (!NetworkUtils2.isNetworkAvailable(context)) {
                        break;
                    }
                    NetworkUtils.NetworkType nt = NetworkUtils2.getNetworkType(context);
                    int networkType = 0;
                    // A null or NONE network type is reported as 0.
                    if (nt != null && nt != NetworkUtils.NetworkType.NONE) {
                        networkType = nt.getValue();
                    }
                    AppLog.onNetworkSample(imageUrl, networkType, errorCode);
                    Logger.v("AppWebViewUtil", "failed to load image: " + imageUrl + " " + throwable);
                } else {
                    throw throwable;
                }
            }
        }
        return false;
    }

    /**
     * Whether the app of packageName must be installed first: it is not on the device, or the
     * installed copy is older than versionCode (a number; empty or not a number asks for no
     * version).
     */
    public static boolean isInstallRequired(Context context, String versionCode, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            // Without a context or a package name, installation is taken to be needed.
            return true;
        }
        android.content.pm.PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // getPackageInfo throws NameNotFoundException when the package is not installed.
            return true;
        }
        if (info == null) {
            return true;
        }
        try {
            // Example: versionCode " 120 " gives true when version 110 is installed and false when
            // 120 is installed; a non-numeric value such as "v2" gives false.
            return !TextUtils.isEmpty(versionCode) && info.versionCode < Integer.parseInt(versionCode.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Whether an error code of NetworkUtils2 is a failure of the network itself: a connect or read
     * timeout or an I/O error.
     */
    public static boolean isNetworkError(int errorCode) {
        return errorCode == NetworkUtils2.ERROR_CONNECT_TIMEOUT || errorCode == NetworkUtils2.ERROR_NETWORK_TIMEOUT
                || errorCode == NetworkUtils2.ERROR_NETWORK_ERROR;
    }

    /**
     * Whether a request that failed with this error code of NetworkUtils2 may succeed when tried
     * again, which holds for the passing network failures.
     */
    public static boolean isRetryable(int errorCode) {
        return isNetworkError(errorCode);
    }

    /**
     * Adds the user agent, when one is given, and the page's extra request headers to headers.
     */
    public static void addHeaders(List<HttpHeader> headers, String userAgent, JSONObject wapHeaders) {
        if (headers == null) {
            return;
        }
        if (!StringUtils.isEmpty(userAgent)) {
            headers.add(new BasicHeader("User-Agent", userAgent));
        }
        // putWapHeaders fills an ordered map first, so the headers keep the JSON key order and
        // skip empty names; the referer is passed as null, so none is added.
        Map<String, String> extra = new LinkedHashMap<>();
        putWapHeaders(extra, null, wapHeaders);
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
        }
    }

    /**
     * Fetches a URL with the given headers and returns its status, its final URL when redirected,
     * and its body and content type in an ArticleCacheResponse. The body is kept only for status
     * 200 and at most 500 * 1024 = 512,000 bytes; a larger declared or read body gives status 20
     * and no data. Exceptions from the request become a status from NetworkUtils2.getErrorCode.
     * headers is iterated directly, so it must be a list, possibly empty.
     */
    public static ArticleCacheResponse fetchUrlContent(String url, List<HttpHeader> headers) {
        // Two query parameters are appended before the request, and the response records the URL
        // as sent.
        if (!TextUtils.isEmpty(url)) {
            UrlBuilder builder = new UrlBuilder(url);
            builder.addParam("", "1225");
            builder.addParam("app", "autoprice");
            url = builder.toString();
        }
        ArticleCacheResponse response = new ArticleCacheResponse(url);
        // 18 stays only for an empty URL; the HTTP code or an error code replaces it for every
        // request that is attempted.
        response.statusCode = 18;
        if (StringUtils.isEmpty(url)) {
            return response;
        }
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            NetworkUtils2.configureConnection(conn);
            for (HttpHeader header : headers) {
                String name = header.getName();
                String value = header.getValue();
                conn.setRequestProperty(name, value);
            }
            conn.connect();
            response.statusCode = conn.getResponseCode();
            // HttpURLConnection follows redirects itself, so getURL after connecting gives the
            // final address; it is saved only when it differs from the requested one.
            String redirectUrl = conn.getURL().toString();
            if (!StringUtils.isEmpty(redirectUrl) && !url.equals(redirectUrl)) {
                response.redirectUrl = redirectUrl;
            }
            if (response.statusCode == 200) {
                int maxBytes = 500 * 1024;
                int contentLength = conn.getContentLength();
                // A negative length means the server declared none, and then only the read loop
                // enforces the limit. Example: a declared length of 600,000 skips reading
                // entirely.
                if (contentLength < 0 || maxBytes >= contentLength) {
                    is = conn.getInputStream();
                    String contentEncoding = conn.getContentEncoding();
                    // Bodies sent with Content-Encoding gzip are unpacked while being read.
                    if ("gzip".equalsIgnoreCase(contentEncoding)) {
                        is = new GZIPInputStream(is);
                    }
                    ByteArrayBuffer byteBuffer = new ByteArrayBuffer();
                    byte[] buf = new byte[4096];
                    boolean exceeded = false;
                    while (true) {
                        int n = is.read(buf);
                        if (n <= 0) {
                            break;
                        }
                        byteBuffer.append(buf, n);
                        // The check runs after each append, so reading stops at the first chunk
                        // that takes the total past 512,000 bytes, at most 4,096 bytes over.
                        if (byteBuffer.length() > maxBytes) {
                            exceeded = true;
                            break;
                        }
                    }
                    if (exceeded) {
                        response.statusCode = 20;
                        is.close();
                        if (conn != null) {
                            try {
                                conn.disconnect();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // The whole body is kept, along with the server's content type.
                        response.data = byteBuffer.toByteArray();
                        response.contentType = conn.getContentType();
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e3) {
                            }
                        }
                        if (conn != null) {
                            try {
                                conn.disconnect();
                            } catch (Exception e2) {
                            }
                        }
                    }
                } else {
                    response.statusCode = 20;
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e4) {
                        }
                    }
                    if (conn != null) {
                        try {
                            conn.disconnect();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // For any status other than 200 the code is kept and no body is read.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e5) {
                    }
                }
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Throwable t) {
            try {
                // The error code is worked out from the throwable with the app context; the
                // finally block closes the stream and the connection even if that call throws.
                response.statusCode = NetworkUtils2.getErrorCode(MainProcessApp.getAppContext(), t);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e6) {
                    }
                }
            }
        }
        return response;
    }

    /**
     * Makes sure an image is in the image manager's cache. A file already in the internal or
     * external location is registered again with saveImage; otherwise, when a network is
     * available, the image is downloaded into the hashed directories and then saved. Failures are
     * only logged.
     */
    public static void preloadImage(Context context, ImageInfo imageInfo, BaseImageManager mgr) {
        if (imageInfo == null || mgr == null) {
            return;
        }
        try {
            String key = imageInfo.mKey;
            String custDir = mgr.getCacheFilePath(key);
            String extDir = mgr.getExternalCacheFilePath(key);
            // Either cache location counts as cached.
            boolean cached = new File(custDir).isFile() || new File(extDir).isFile();
            if (cached) {
                mgr.saveImage(context, key, imageInfo.mUri);
            }
            boolean netValid = NetworkUtils2.isNetworkAvailable(context);
            if (!cached && netValid) {
                String dir = mgr.getHashedDirPath(key);
                String extFileName = BaseImageManager.toDatFileName(key);
                String extDirLocal = mgr.getExternalHashedDirPath(key);
                // Passes the URL list as loadImage's content string with the 20 MB limit;
                // saveImage runs whether or not the load succeeded.
                loadImage(null, 20 * 1024 * 1024, imageInfo.mUri, imageInfo.mUrlList, dir, extDirLocal, extFileName, null, null);
                mgr.saveImage(context, key, imageInfo.mUri);
            }
        } catch (Throwable t) {
            Logger.d("AppWebViewUtil", t.getMessage());
        }
    }

    /**
     * The web view's own user agent (the system default when it has none).
     */
    public static String getUserAgent(Context context, WebView webView) {
        try {
            if (webView != null) {
                return webView.getSettings().getUserAgentString();
            }
            // WebSettings.getDefaultUserAgent needs API 17; any exception yields null.
            return android.webkit.WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Extends the web view's user agent and sets it back: first " JsSdk/2", then " autoprice/"
     * with the app's version name, then " NetType/" with the network type's name unless there is
     * no network. For a base "UA" and version 1.0 while offline, the result is "UA JsSdk/2
     * autoprice/1.0". Without a user agent the web view is left unchanged.
     */
    public static void setUserAgent(WebView webView) {
        if (webView == null) {
            return;
        }
        String userAgent = getUserAgent(webView.getContext(), webView);
        // A null user agent becomes empty, which skips every step below.
        if (userAgent == null) {
            userAgent = "";
        }
        if (!StringUtils.isEmpty(userAgent)) {
            userAgent = userAgent + " JsSdk/2";
        }
        if (!StringUtils.isEmpty(userAgent)) {
            StringBuilder ua = new StringBuilder(userAgent);
            NetworkUtils.NetworkType networkType = NetworkUtils2.getNetworkType(MainProcessApp.getAppContext());
            ua.append(" autoprice/");
            ua.append(MainProcessApp.getCommonContext().getVersionName());
            if (networkType != NetworkUtils.NetworkType.NONE) {
                ua.append(" NetType/");
                ua.append(NetworkUtils2.getNetworkTypeName(networkType));
            }
            userAgent = ua.toString();
        }
        if (!StringUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }
}
