/*
 * Static networking facade that keeps process-wide settings in static fields and forwards most
 * configuration to NetworkParams. Network-state queries read the Android connectivity and
 * telephony services, unless a NetworkTypeProvider reports a type other than NONE. The deprecated
 * request helpers all follow the same path: resolve the url through NetworkParams, add the common
 * parameters, pick an HttpClient for the url from HttpClientFactory and delegate to it. Exceptions
 * from the client are rethrown, and a missing client or an unresolvable url yields null, false or
 * an empty result. Small parsers for Content-Type, Cache-Control and conditional headers support
 * callers that handle responses themselves.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.util.ProgressListener;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.common.http.HttpClient;
import com.ss.android.common.http.HttpClientFactory;
import com.ss.android.common.http.RequestContext;
import com.ss.android.common.http.RequestExtra;
import com.ss.android.common.http.RequestStats;
import com.ss.android.common.http.entity.MultipartEntity;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.http.legacy.message.HeaderElement;
import com.ss.android.http.legacy.message.HttpContext;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.http.legacy.util.FormEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

public class NetworkUtils {
  private static Context appContext;
  private static RequestHook requestHook;
  private static NetworkTypeProvider networkTypeProvider;
  /**
   * When false, doGet forces caching off whatever the caller asks for; volatile so a change is
   * seen by request threads without locking.
   */
  private static volatile boolean cacheEnabled = true;
  private static volatile boolean strictMode = false;
  /**
   * Written by setTimeout; volatile so the new value is visible across threads.
   */
  private static volatile int timeout = -1;

  public static void setHttpListener(NetworkParams.HttpListener listener) {
    NetworkParams.setHttpListener(listener);
  }

  public static void setAppContext(Context context) {
    appContext = context;
  }

  public static void setRequestHook(RequestHook hook) {
    requestHook = hook;
  }

  public static RequestHook getRequestHook() {
    return requestHook;
  }

  public static void setNetworkTypeListener(NetworkParams.NetworkTypeListener listener) {
    NetworkParams.setNetworkTypeListener(listener);
  }

  public static void setHttpInterceptor(NetworkParams.HttpInterceptor interceptor) {
    NetworkParams.setHttpInterceptor(interceptor);
  }

  public static void setBaseUrl(String baseUrl) {
    NetworkParams.setBaseUrl(baseUrl);
  }

  public static String getBaseUrl() {
    return NetworkParams.getBaseUrl();
  }

  /**
   * True for any of the four mobile variants, while NONE and WIFI give false. Because
   * getNetworkType maps a failed system lookup to MOBILE, such a failure also counts as mobile
   * here.
   */
  public static boolean isMobileNetwork(Context context) {
    NetworkType type = getNetworkType(context);
    return (type == NetworkType.MOBILE) || (type == NetworkType.MOBILE_2G) || (type == NetworkType.MOBILE_3G) || (type == NetworkType.MOBILE_4G);
  }

  /**
   * Returns false when there is no active network, when that network reports itself unavailable,
   * or when any lookup throws.
   */
  public static boolean isWifiConnected(Context context) {
    boolean wifi = false;
    try {
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((networkInfo != null) && (networkInfo.isAvailable())) {
        // an external provider overrides the system's view of the network
        if ((networkTypeProvider != null) && (networkTypeProvider.getNetworkType() != NetworkType.NONE)) {
          wifi = networkTypeProvider.getNetworkType() == NetworkType.WIFI;
        } else {
          wifi = ConnectivityManager.TYPE_WIFI == networkInfo.getType();
        }
      }
    } catch (Exception e) {
    }
    return wifi;
  }

  /**
   * Only checks that an active network exists and reports itself available; it does not test
   * reachability. Any exception, such as a missing system service, yields false.
   */
  public static boolean isNetworkAvailable(Context context) {
    boolean available = false;
    try {
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((networkInfo != null) && (networkInfo.isAvailable())) {
        return true;
      }
      available = false;
    } catch (Exception e) {
    }
    return available;
  }

  /**
   * Returns null when there is no connection info or when the lookup throws, for example because
   * the Wi-Fi service is absent.
   */
  public static String getWifiMacAddress(Context context) {
    try {
      WifiInfo wifiInfo = ((WifiManager)context.getSystemService("wifi")).getConnectionInfo();
      if (wifiInfo != null) {
        return wifiInfo.getMacAddress();
      }
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Resolution order: a provider value other than NONE wins; otherwise the active network decides,
   * giving NONE when there is none or it is unavailable. For example, an active mobile network
   * with the LTE subtype yields MOBILE_4G, while an active connection that is neither Wi-Fi nor
   * mobile yields MOBILE.
   */
  public static NetworkType getNetworkType(Context context) {
    NetworkType type;
    // The provider is queried twice, once to test and once to read, so it needs to return the same
    // value on consecutive calls.
    if ((networkTypeProvider != null) && (networkTypeProvider.getNetworkType() != NetworkType.NONE)) {
      type = networkTypeProvider.getNetworkType();
    } else {
      try {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isAvailable())) {
          int connectionType = networkInfo.getType();
          // Any connection type other than Wi-Fi and mobile falls back to MOBILE.
          if (ConnectivityManager.TYPE_WIFI == connectionType) {
            type = NetworkType.WIFI;
          } else if (connectionType == ConnectivityManager.TYPE_MOBILE) {
            // Telephony subtypes listed below map to 3G and LTE to 4G; every other subtype,
            // including 2G ones, becomes plain MOBILE, so MOBILE_2G is never produced here.
            switch (((TelephonyManager)context.getSystemService("phone")).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
              type = NetworkType.MOBILE_3G;
              break;
            case TelephonyManager.NETWORK_TYPE_LTE:
              type = NetworkType.MOBILE_4G;
              break;
            default:
              type = NetworkType.MOBILE;
              break;
            }
          } else {
            type = NetworkType.MOBILE;
          }
        } else {
          type = NetworkType.NONE;
        }
      } catch (Throwable t) {
        // Any failure, including a missing system service, is reported as MOBILE rather than NONE.
        type = NetworkType.MOBILE;
      }
    }
    return type;
  }

  public static String getNetworkTypeString(Context context) {
    return getNetworkTypeName(getNetworkType(context));
  }

  /**
   * NONE maps to the empty string. A null type makes the enum switch throw; that exception is
   * caught, so null also gives the empty string.
   */
  public static String getNetworkTypeName(NetworkType type) {
    String name = "";
    try {
      switch (type) {
      case WIFI:
        name = "wifi";
        break;
      case MOBILE_2G:
        name = "2g";
        break;
      case MOBILE_3G:
        name = "3g";
        break;
      case MOBILE_4G:
        name = "4g";
        break;
      case MOBILE:
        name = "mobile";
        break;
      default:
        break;
      }
    } catch (Exception e) {
    }
    return name;
  }

  public static String resolveUrl(String url, RequestContext requestContext) {
    return NetworkParams.resolveUrl(url, requestContext);
  }

  public static void setTimeout(int value) {
    timeout = value;
  }

  public static String appendCommonParams(String url, boolean isApi) {
    return NetworkParams.appendCommonParams(url, isApi);
  }

  /**
   * Returns url unchanged when it is empty or params is null or empty. Otherwise it appends the
   * UTF-8 form-encoded pairs after '?', or after '&' when the url already contains a '?'.
   */
  private static String appendQuery(String url, List<NameValuePair> params) {
    if ((!StringUtils.isEmpty(url)) && (params != null) && (!params.isEmpty())) {
      StringBuilder sb = new StringBuilder(url);
      if (url.indexOf('?') < 0)
        sb.append("?");
      else {
        sb.append("&");
      }
      url = sb.append(FormEncoder.buildQuery(params, "UTF-8")).toString();
    }
    return url;
  }

  /**
   * A LinkedHashMap keeps the common parameters in the order NetworkParams inserted them. Only
   * entries with a non-empty key and value are appended. Existing entries in params are neither
   * removed nor de-duplicated, so params must be mutable.
   */
  public static void addCommonParams(List<NameValuePair> params, boolean isApi) {
    Map<String, String> commonParams = new LinkedHashMap<>();
    NetworkParams.putCommonParams(commonParams, isApi);
    for (Map.Entry<String, String> entry : commonParams.entrySet()) {
      if ((entry != null) && (!StringUtils.isEmpty(entry.getKey())) && (!StringUtils.isEmpty(entry.getValue()))) {
        params.add(new NameValuePair(entry.getKey(), entry.getValue()));
      }
    }
  }

  /**
   * Delegates to the client chosen for this url. Exceptions propagate; other Throwables are
   * dropped, and false is returned in that case or when no client exists.
   */
  @Deprecated
  public static boolean downloadToFile(int maxLength, String url, String dir, String tempDir, String fileName, TaskInfo<String> taskInfo, String tag, ProgressListener listener, List<NameValuePair> params, String[] outInfo, int[] outStatus) throws Exception {
    HttpClient client = HttpClientFactory.getClient(url);
    if (client != null) {
      try {
        return client.downloadToFile(maxLength, url, dir, tempDir, fileName, taskInfo, tag, listener, params, outInfo, outStatus);
      } catch (Throwable t) {
        if (t instanceof Exception)
          throw (Exception)t;
      }
    }
    return false;
  }

  /**
   * Defaults to using the cache and appending common parameters.
   */
  @Deprecated
  public static String doGet(int maxLength, String url) throws Exception {
    return doGet(maxLength, url, true, true);
  }

  @Deprecated
  public static String doGet(int maxLength, String url, boolean useCache) throws Exception {
    return doGet(maxLength, url, useCache, true);
  }

  @Deprecated
  public static String doGet(int maxLength, String url, boolean useCache, boolean withCommonParams) throws Exception {
    // Passes no extra headers, no response-header sink and no request context, and keeps status
    // checking on.
    return doGet(maxLength, url, useCache, withCommonParams, null, null, true, null);
  }

  /**
   * Pipeline: resolve the url against the request context, optionally append the common
   * parameters, apply the global cache switch, then hand off to the client for the final url.
   * Returns null when resolution yields null, when no client is found, or when the client throws a
   * Throwable that is not an Exception.
   */
  @Deprecated
  public static String doGet(int maxLength, String url, boolean useCache, boolean withCommonParams, List<HttpHeader> headers, HttpContext responseHeaders, boolean checkStatus, RequestContext requestContext) throws Exception {
    String fullUrl = resolveUrl(url, requestContext);
    String result;
    if (fullUrl == null) {
      result = null;
    } else {
      if (withCommonParams) {
        fullUrl = appendCommonParams(fullUrl, true);
      }
      // The global switch can only turn caching off; it never turns it on.
      if (!cacheEnabled) {
        useCache = false;
      }
      if (Logger.isDebug()) {
        Logger.debug("NetworkUtils", "GET " + useCache + " " + fullUrl);
      }
      HttpClient client = HttpClientFactory.getClient(fullUrl);
      if (client != null) {
        try {
          return client.doGet(maxLength, fullUrl, headers, useCache, responseHeaders, checkStatus, requestContext);
        } catch (Throwable t) {
          if (t instanceof Exception) {
            t.printStackTrace();
            throw (Exception)t;
          }
        }
      }
      result = null;
    }
    return result;
  }

  @Deprecated
  public static String doPost(int maxLength, String url, List<NameValuePair> params) throws Exception {
    return doPost(maxLength, url, params, null, null);
  }

  /**
   * Common parameters go into both the query string and the POST body, because the same list is
   * appended to the url and added to params. The caller's list is therefore modified and must be
   * mutable. Returns null for an unresolvable url or a missing client.
   */
  @Deprecated
  public static String doPost(int maxLength, String url, List<NameValuePair> params, RequestExtra[] extras, RequestContext requestContext) throws Exception {
    String resolvedUrl = resolveUrl(url, requestContext);
    String result;
    if (resolvedUrl == null) {
      result = null;
    } else {
      ArrayList<NameValuePair> commonParams = new ArrayList<>();
      addCommonParams(commonParams, true);
      String fullUrl = appendQuery(resolvedUrl, commonParams);
      params.addAll(commonParams);
      String[] arrayOfString = new String[1];
      // Failures while building the debug text are swallowed, so logging can never stop the
      // request from being sent.
      try {
        if (Logger.isDebug()) {
          String paramsText = Arrays.toString(params.toArray());
          Logger.debug("NetworkUtils", "POST " + arrayOfString[0] + " " + fullUrl + " " + paramsText);
        }
      } catch (Exception e) {
      }
      HttpClient client = HttpClientFactory.getClient(fullUrl);
      if (client != null) {
        try {
          return client.doPost(maxLength, fullUrl, params, true, extras, requestContext);
        } catch (Throwable t) {
          if (t instanceof Exception) {
            t.printStackTrace();
            throw (Exception)t;
          }
        }
      }
      result = null;
    }
    return result;
  }

  /**
   * Builds a multipart body with one file part, then the text parts in the map's iteration order.
   * No extra headers are sent, and a null map adds no text parts.
   */
  @Deprecated
  public static String doPostFiles(int maxLength, String url, String fieldName, String filePath, Map<String, String> textParts, RequestExtra[] extras) throws Exception {
    MultipartEntity entity = new MultipartEntity();
    entity.addFilePart(fieldName, new File(filePath));
    if (textParts != null) {
      for (Map.Entry<String, String> entry : textParts.entrySet()) {
        entity.addTextPart(entry.getKey(), entry.getValue());
      }
    }
    return doPostEntity(maxLength, url, entity, extras, new HttpHeader[0]);
  }

  /**
   * Same as doPostFiles, except that the file part comes from an in-memory byte array labelled
   * with fileName, and the caller's headers are passed through.
   */
  @Deprecated
  public static String doPostBytes(int maxLength, String url, String fieldName, byte[] data, String fileName, Map<String, String> textParts, RequestExtra[] extras, HttpHeader... headers) throws Exception {
    MultipartEntity entity = new MultipartEntity();
    entity.addBytePart(fieldName, data, fileName);
    if (textParts != null) {
      for (Map.Entry<String, String> entry : textParts.entrySet()) {
        entity.addTextPart(entry.getKey(), entry.getValue());
      }
    }
    return doPostEntity(maxLength, url, entity, extras, headers);
  }

  @Deprecated
  public static String doPostFile(int maxLength, String url, String fieldName, String filePath) throws Exception {
    MultipartEntity entity = new MultipartEntity();
    entity.addFilePart(fieldName, new File(filePath));
    return doPostEntity(maxLength, url, entity);
  }

  /**
   * Sends no RequestExtra values and no headers.
   */
  @Deprecated
  public static String doPostEntity(int maxLength, String url, MultipartEntity entity) throws Exception {
    return doPostEntity(maxLength, url, entity, null, new HttpHeader[0]);
  }

  /**
   * Unlike doPost, the common parameters are added only to the url query and are also handed to
   * the client as a separate list; the multipart entity is not touched here. The url is resolved
   * without a request context.
   */
  @Deprecated
  public static String doPostEntity(int maxLength, String url, MultipartEntity entity, RequestExtra[] extras, HttpHeader... headers) throws Exception {
    String resolvedUrl = resolveUrl(url, null);
    if (resolvedUrl == null) {
      return null;
    }
    ArrayList<NameValuePair> commonParams = new ArrayList<>();
    addCommonParams(commonParams, true);
    url = appendQuery(resolvedUrl, commonParams);
    HttpClient client = HttpClientFactory.getClient(url);
    if (client != null) {
      try {
        return client.doPostEntity(maxLength, url, commonParams, entity, extras, headers);
      } catch (Throwable t) {
        if (t instanceof Exception)
          throw (Exception)t;
      }
    }
    return null;
  }

  /**
   * A null body is sent as an empty array. The encoding is null when the body is sent
   * uncompressed, otherwise "gzip" or "deflate", so the client can label the body. For example, a
   * 100-byte body with GZIP is sent as it is with no encoding, while a 200-byte body is gzipped.
   */
  @Deprecated
  public static String doPostCompressed(int maxLength, String url, byte[] body, CompressType compressType, String contentType) throws Exception {
    String result = null;
    String resolvedUrl = resolveUrl(url, null);
    if (resolvedUrl != null) {
      if (body == null) {
        body = new byte[0];
      }
      int length = body.length;
      String encoding;
      byte[] compressed;
      // only payloads larger than 128 bytes are compressed
      if ((CompressType.GZIP == compressType) && (length > 128)) {
        // 8192 is only the initial capacity; the stream grows as needed.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
        try {
          gzipStream.write(body);
        } catch (Throwable t) {
          Logger.warn("NetworkUtils", "compress with gzip exception: " + t);
          // On a write failure the finally block still closes the gzip stream, and null is
          // returned without any request being sent.
          return result;
        } finally {
          // Closing finishes the gzip stream and writes its trailer, which must happen before
          // toByteArray reads the output; otherwise the data would be truncated.
          gzipStream.close();
        }
        compressed = outputStream.toByteArray();
        encoding = "gzip";
      } else if ((CompressType.DEFLATER == compressType) && (length > 128)) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8192);
        Deflater deflater = new Deflater();
        deflater.setInput(body);
        // finish() marks the input as complete, so deflate() keeps producing output until
        // finished() becomes true.
        deflater.finish();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
          // Each deflate call fills at most 8192 bytes of the buffer, and only the count it
          // returns is copied out.
          outputStream.write(buffer, 0, deflater.deflate(buffer));
        }
        // end() releases the native memory held by the Deflater; it is needed because the object
        // is not reused.
        deflater.end();
        compressed = outputStream.toByteArray();
        encoding = "deflate";
      } else {
        encoding = null;
        compressed = body;
      }
      HttpClient client = HttpClientFactory.getClient(resolvedUrl);
      if (client != null) {
        try {
          result = client.doPostWithEncoding(maxLength, resolvedUrl, compressed, encoding, contentType);
        } catch (Throwable t) {
          if (t instanceof Exception)
            throw (Exception)t;
        }
      }
    }
    return result;
  }

  /**
   * Uses the default client instead of one chosen per url. Returns null when the url does not
   * resolve and an empty array when there is no default client. Throwables from the client
   * propagate unchanged.
   */
  @Deprecated
  public static byte[] requestRaw(String url, List<NameValuePair> params, Map<String, String> headers, Map<String, String> responseHeaders, RequestExtra[] extras) throws Throwable {
    byte[] result = null;
    String resolvedUrl = resolveUrl(url, null);
    if (resolvedUrl != null) {
      HttpClient client = HttpClientFactory.getDefaultClient();
      result = client != null ? client.executeRequestForGetPost(resolvedUrl, params, headers, responseHeaders, extras, null) : new byte[0];
    }
    return result;
  }

  public static void reportRequestError(long start, long duration, String url, String traceCode, RequestStats stats, Throwable throwable) {
    NetworkParams.reportRequestError(start, duration, url, traceCode, stats, throwable);
  }

  public static void reportRequestEvent(long start, long duration, String url, String traceCode, RequestStats stats) {
    NetworkParams.reportRequestEvent(start, duration, url, traceCode, stats);
  }

  /**
   * The placeholder string is returned only when the telephony lookup throws; a null or empty
   * operator from the service is passed through as it is.
   */
  public static String getNetworkOperator(Context context) {
    String operator = "unkown";
    try {
      operator = ((TelephonyManager)context.getSystemService("phone")).getNetworkOperator();
    } catch (Exception e) {
    }
    return operator;
  }

  /**
   * Adds validators for a conditional request: If-None-Match for a non-empty etag and
   * If-Modified-Since for a non-empty lastModified. A null list is ignored.
   */
  public static void addConditionalHeaders(List<HttpHeader> headers, String etag, String lastModified) {
    if (headers != null) {
      if (!StringUtils.isEmpty(etag))
        headers.add(new BasicHeader("If-None-Match", etag));
      if (!StringUtils.isEmpty(lastModified))
        headers.add(new BasicHeader("If-Modified-Since", lastModified));
    }
  }

  /**
   * Returns the pair (mime type, charset) from the first header element; for example, "text/html;
   * charset=UTF-8" gives ("text/html", "UTF-8"). The parameter name is matched without regard to
   * case, and the first charset found wins. The charset is null when absent, and the whole result
   * is null for null input or when there are no elements.
   */
  public static Pair<String, String> parseContentType(String contentType) {
    Pair<String, String> result = null;
    if (contentType != null) {
      HeaderElement[] elements = new BasicHeader("Content-Type", contentType).getElements();
      if (elements.length != 0) {
        HeaderElement element = elements[0];
        String mimeType = element.getName();
        NameValuePair[] parameters = element.getParameters();
        String charset = null;
        if (parameters != null) {
          for (NameValuePair parameter : parameters) {
            if ("charset".equalsIgnoreCase(parameter.getName())) {
              charset = parameter.getValue();
              break;
            }
          }
        }
        result = new Pair<>(mimeType, charset);
      }
    }
    return result;
  }

  /**
   * Returns the value of the first max-age directive in the first Cache-Control header; for
   * example, "public, max-age=600" gives 600. Returns -1 when there is no header, no max-age
   * directive, or a max-age without a value. A non-numeric value is logged and also gives -1.
   */
  public static long parseMaxAge(HttpContext responseHeaders) {
    long maxAge = -1L;
    if (responseHeaders != null) {
      HttpHeader header = responseHeaders.getFirstHeader("Cache-Control");
      if (header != null) {
        try {
          HeaderElement[] elements = header.getElements();
          if (elements != null) {
            for (HeaderElement element : elements) {
              if ("max-age".equals(element.getName())) {
                String value = element.getValue();
                if (value != null) {
                  maxAge = Long.parseLong(value);
                }
                return maxAge;
              }
            }
            return maxAge;
          }
        } catch (Exception e) {
          Logger.warn("NetworkUtils", "extract max-age exception: " + e);
        }
      }
    }
    return maxAge;
  }

  public static void setDefaultTimeouts(URLConnection connection) {
    if (connection != null) {
      // 15000 ms, or 15 seconds, for both connecting and reading.
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
    }
  }

  /**
   * Each constant stores an explicit integer code exposed through getValue. The codes match the
   * current declaration order, but because they are stored explicitly, reordering the constants
   * would not change them.
   */
  public enum NetworkType
  {
    NONE(0),
    MOBILE(1),
    MOBILE_2G(2),
    MOBILE_3G(3),
    WIFI(4),
    MOBILE_4G(5);

    final int nativeInt;

    NetworkType(int paramInt)
    {
      this.nativeInt = paramInt;
    }

    public int getValue() {
      return this.nativeInt;
    }
  }

  /**
   * Selects the body encoding used by doPostCompressed. NONE, or any type with a body of 128 bytes
   * or fewer, sends the body unchanged.
   */
  public enum CompressType
  {
    NONE(0),
    GZIP(1),
    DEFLATER(2);

    final int nativeInt;

    CompressType(int paramInt)
    {
      this.nativeInt = paramInt;
    }
  }

  /**
   * When set and returning anything other than NONE, it overrides the type derived from the system
   * in both getNetworkType and isWifiConnected.
   */
  public interface NetworkTypeProvider {
    NetworkType getNetworkType();
  }

  /**
   * Stored through setRequestHook and returned by getRequestHook.
   */
  public interface RequestHook {
    void addHeaders(List<String> paramList);

    String getUserAgent();
  }
}
