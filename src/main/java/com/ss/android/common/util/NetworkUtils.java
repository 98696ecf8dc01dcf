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

/**
 * Static facade over NetworkParams and HttpClientFactory; the hook, provider and flags are
 * process-wide state.
 */
public class NetworkUtils {
  private static Context appContext;
  private static RequestHook requestHook;
  private static NetworkTypeProvider networkTypeProvider;
  private static volatile boolean cacheEnabled = true;
  private static volatile boolean strictMode = false;
  private static volatile int timeout = -1;

  public static void setHttpListener(NetworkParams.HttpListener paramHttpListener) {
    NetworkParams.setHttpListener(paramHttpListener);
  }

  public static void setAppContext(Context paramContext) {
    appContext = paramContext;
  }

  public static void setRequestHook(RequestHook paramRequestHook) {
    requestHook = paramRequestHook;
  }

  public static RequestHook getRequestHook() {
    return requestHook;
  }

  public static void setNetworkTypeListener(NetworkParams.NetworkTypeListener paramNetworkTypeListener) {
    NetworkParams.setNetworkTypeListener(paramNetworkTypeListener);
  }

  public static void setHttpInterceptor(NetworkParams.HttpInterceptor paramHttpInterceptor) {
    NetworkParams.setHttpInterceptor(paramHttpInterceptor);
  }

  public static void setBaseUrl(String paramString) {
    NetworkParams.setBaseUrl(paramString);
  }

  public static String getBaseUrl() {
    return NetworkParams.getBaseUrl();
  }

  public static boolean isMobileNetwork(Context paramContext) {
    NetworkType localNetworkType = getNetworkType(paramContext);
    return (localNetworkType == NetworkType.MOBILE) || (localNetworkType == NetworkType.MOBILE_2G) || (localNetworkType == NetworkType.MOBILE_3G) || (localNetworkType == NetworkType.MOBILE_4G);
  }

  public static boolean isWifiConnected(Context paramContext) {
    boolean bool = false;
    try {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
        // an external provider overrides the system's view of the network
        if ((networkTypeProvider != null) && (networkTypeProvider.getNetworkType() != NetworkType.NONE)) {
          bool = networkTypeProvider.getNetworkType() == NetworkType.WIFI;
        } else {
          bool = ConnectivityManager.TYPE_WIFI == localNetworkInfo.getType();
        }
      }
    } catch (Exception localException) {
    }
    return bool;
  }

  /**
   * Any failure, including a null context, reports the network as unavailable.
   */
  public static boolean isNetworkAvailable(Context paramContext) {
    boolean bool = false;
    try {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
        return true;
      }
      bool = false;
    } catch (Exception localException) {
    }
    return bool;
  }

  public static String getWifiMacAddress(Context paramContext) {
    try {
      WifiInfo localWifiInfo = ((WifiManager)paramContext.getSystemService("wifi")).getConnectionInfo();
      if (localWifiInfo != null) {
        return localWifiInfo.getMacAddress();
      }
    } catch (Exception localException) {
    }
    return null;
  }

  /**
   * A provider answer other than NONE wins; otherwise the type is read from the system, and NONE
   * is returned when there is no available active network.
   */
  public static NetworkType getNetworkType(Context paramContext) {
    NetworkType localNetworkType;
    if ((networkTypeProvider != null) && (networkTypeProvider.getNetworkType() != NetworkType.NONE)) {
      localNetworkType = networkTypeProvider.getNetworkType();
    } else {
      try {
        NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
          int i = localNetworkInfo.getType();
          // Any connection type other than Wi-Fi and mobile falls back to MOBILE.
          if (ConnectivityManager.TYPE_WIFI == i) {
            localNetworkType = NetworkType.WIFI;
          } else if (i == ConnectivityManager.TYPE_MOBILE) {
            // Telephony subtypes listed below map to 3G and LTE to 4G; every other subtype,
            // including 2G ones, becomes plain MOBILE, so MOBILE_2G is never produced here.
            switch (((TelephonyManager)paramContext.getSystemService("phone")).getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
              localNetworkType = NetworkType.MOBILE_3G;
              break;
            case TelephonyManager.NETWORK_TYPE_LTE:
              localNetworkType = NetworkType.MOBILE_4G;
              break;
            default:
              localNetworkType = NetworkType.MOBILE;
              break;
            }
          } else {
            localNetworkType = NetworkType.MOBILE;
          }
        } else {
          localNetworkType = NetworkType.NONE;
        }
      } catch (Throwable localThrowable) {
        localNetworkType = NetworkType.MOBILE;
      }
    }
    return localNetworkType;
  }

  public static String getNetworkTypeString(Context paramContext) {
    return getNetworkTypeName(getNetworkType(paramContext));
  }

  /**
   * NONE and null both yield an empty string; a null argument throws inside the try and is
   * swallowed.
   */
  public static String getNetworkTypeName(NetworkType paramNetworkType) {
    String str = "";
    try {
      switch (paramNetworkType) {
      case WIFI:
        str = "wifi";
        break;
      case MOBILE_2G:
        str = "2g";
        break;
      case MOBILE_3G:
        str = "3g";
        break;
      case MOBILE_4G:
        str = "4g";
        break;
      case MOBILE:
        str = "mobile";
        break;
      default:
        break;
      }
    } catch (Exception localException) {
    }
    return str;
  }

  public static String resolveUrl(String paramString, RequestContext paramRequestContext) {
    return NetworkParams.resolveUrl(paramString, paramRequestContext);
  }

  public static void setTimeout(int paramInt) {
    timeout = paramInt;
  }

  public static String appendCommonParams(String paramString, boolean paramBoolean) {
    return NetworkParams.appendCommonParams(paramString, paramBoolean);
  }

  /**
   * Appends encoded pairs with '?' when the URL has no query yet, otherwise with '&'. An empty URL
   * or empty list returns the input unchanged.
   */
  private static String appendQuery(String paramString, List<NameValuePair> paramList) {
    if ((!StringUtils.isEmpty(paramString)) && (paramList != null) && (!paramList.isEmpty())) {
      StringBuilder localStringBuilder = new StringBuilder(paramString);
      if (paramString.indexOf('?') < 0)
        localStringBuilder.append("?");
      else {
        localStringBuilder.append("&");
      }
      paramString = localStringBuilder.append(FormEncoder.buildQuery(paramList, "UTF-8")).toString();
    }
    return paramString;
  }

  /**
   * Common params with an empty key or value are skipped; entries are appended in the order
   * NetworkParams puts them.
   */
  public static void addCommonParams(List<NameValuePair> paramList, boolean paramBoolean) {
    Map<String, String> localMap = new LinkedHashMap<>();
    NetworkParams.putCommonParams(localMap, paramBoolean);
    for (Map.Entry<String, String> localEntry : localMap.entrySet()) {
      if ((localEntry != null) && (!StringUtils.isEmpty(localEntry.getKey())) && (!StringUtils.isEmpty(localEntry.getValue()))) {
        paramList.add(new NameValuePair(localEntry.getKey(), localEntry.getValue()));
      }
    }
  }

  @Deprecated
  public static boolean downloadToFile(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, TaskInfo<String> paramTaskInfo, String paramString5, ProgressListener paramProgressListener, List<NameValuePair> paramList, String[] paramArrayOfString, int[] paramArrayOfInt) throws Exception {
    // Returns false when no client serves the URL. Errors that are not Exceptions are swallowed
    // and also end in false.
    HttpClient localHttpClient = HttpClientFactory.getClient(paramString1);
    if (localHttpClient != null) {
      try {
        return localHttpClient.downloadToFile(paramInt, paramString1, paramString2, paramString3, paramString4, paramTaskInfo, paramString5, paramProgressListener, paramList, paramArrayOfString, paramArrayOfInt);
      } catch (Throwable localThrowable) {
        if (localThrowable instanceof Exception)
          throw (Exception)localThrowable;
      }
    }
    return false;
  }

  @Deprecated
  public static String doGet(int paramInt, String paramString) throws Exception {
    return doGet(paramInt, paramString, true, true);
  }

  @Deprecated
  public static String doGet(int paramInt, String paramString, boolean paramBoolean) throws Exception {
    return doGet(paramInt, paramString, paramBoolean, true);
  }

  @Deprecated
  public static String doGet(int paramInt, String paramString, boolean paramBoolean1, boolean paramBoolean2) throws Exception {
    return doGet(paramInt, paramString, paramBoolean1, paramBoolean2, null, null, true, null);
  }

  /**
   * Returns null when the URL cannot be resolved or no client exists. Disabling the cache globally
   * overrides the caller's cache flag.
   */
  @Deprecated
  public static String doGet(int paramInt, String paramString, boolean paramBoolean1, boolean paramBoolean2, List<HttpHeader> paramList, HttpContext paramf, boolean paramBoolean3, RequestContext paramRequestContext) throws Exception {
    String str3 = resolveUrl(paramString, paramRequestContext);
    String str1;
    if (str3 == null) {
      str1 = null;
    } else {
      if (paramBoolean2) {
        str3 = appendCommonParams(str3, true);
      }
      if (!cacheEnabled) {
        paramBoolean1 = false;
      }
      if (Logger.isDebug()) {
        Logger.debug("NetworkUtils", "GET " + paramBoolean1 + " " + str3);
      }
      HttpClient localHttpClient = HttpClientFactory.getClient(str3);
      if (localHttpClient != null) {
        try {
          return localHttpClient.doGet(paramInt, str3, paramList, paramBoolean1, paramf, paramBoolean3, paramRequestContext);
        } catch (Throwable localThrowable) {
          if (localThrowable instanceof Exception) {
            localThrowable.printStackTrace();
            throw (Exception)localThrowable;
          }
        }
      }
      str1 = null;
    }
    return str1;
  }

  @Deprecated
  public static String doPost(int paramInt, String paramString, List<NameValuePair> paramList) throws Exception {
    return doPost(paramInt, paramString, paramList, null, null);
  }

  @Deprecated
  public static String doPost(int paramInt, String paramString, List<NameValuePair> paramList, RequestExtra[] paramArrayOfRequestExtra, RequestContext paramRequestContext) throws Exception {
    String str3 = resolveUrl(paramString, paramRequestContext);
    String str1;
    if (str3 == null) {
      str1 = null;
    } else {
      ArrayList<NameValuePair> localArrayList = new ArrayList<>();
      addCommonParams(localArrayList, true);
      String str2 = appendQuery(str3, localArrayList);
      paramList.addAll(localArrayList);
      String[] arrayOfString = new String[1];
      try {
        if (Logger.isDebug()) {
          String str4 = Arrays.toString(paramList.toArray());
          // arrayOfString[0] is never set, so this log line always shows "null" in that position.
          Logger.debug("NetworkUtils", "POST " + arrayOfString[0] + " " + str2 + " " + str4);
        }
      } catch (Exception localException) {
      }
      HttpClient localHttpClient = HttpClientFactory.getClient(str2);
      if (localHttpClient != null) {
        try {
          return localHttpClient.doPost(paramInt, str2, paramList, true, paramArrayOfRequestExtra, paramRequestContext);
        } catch (Throwable localThrowable) {
          if (localThrowable instanceof Exception) {
            localThrowable.printStackTrace();
            throw (Exception)localThrowable;
          }
        }
      }
      str1 = null;
    }
    return str1;
  }

  @Deprecated
  public static String doPostFiles(int paramInt, String paramString1, String paramString2, String paramString3, Map<String, String> paramMap, RequestExtra[] paramArrayOfRequestExtra) throws Exception {
    // The file part comes first, followed by the text parts in the map's iteration order.
    MultipartEntity localEntity = new MultipartEntity();
    localEntity.addFilePart(paramString2, new File(paramString3));
    if (paramMap != null) {
      for (Map.Entry<String, String> localEntry : paramMap.entrySet()) {
        localEntity.addTextPart(localEntry.getKey(), localEntry.getValue());
      }
    }
    return doPostEntity(paramInt, paramString1, localEntity, paramArrayOfRequestExtra, new HttpHeader[0]);
  }

  @Deprecated
  public static String doPostBytes(int paramInt, String paramString1, String paramString2, byte[] paramArrayOfByte, String paramString3, Map<String, String> paramMap, RequestExtra[] paramArrayOfRequestExtra, HttpHeader... paramArrayOfb) throws Exception {
    MultipartEntity localEntity = new MultipartEntity();
    localEntity.addBytePart(paramString2, paramArrayOfByte, paramString3);
    if (paramMap != null) {
      for (Map.Entry<String, String> localEntry : paramMap.entrySet()) {
        localEntity.addTextPart(localEntry.getKey(), localEntry.getValue());
      }
    }
    return doPostEntity(paramInt, paramString1, localEntity, paramArrayOfRequestExtra, paramArrayOfb);
  }

  @Deprecated
  public static String doPostFile(int paramInt, String paramString1, String paramString2, String paramString3) throws Exception {
    MultipartEntity localEntity = new MultipartEntity();
    localEntity.addFilePart(paramString2, new File(paramString3));
    return doPostEntity(paramInt, paramString1, localEntity);
  }

  @Deprecated
  public static String doPostEntity(int paramInt, String paramString, MultipartEntity paramEntity) throws Exception {
    return doPostEntity(paramInt, paramString, paramEntity, null, new HttpHeader[0]);
  }

  /**
   * Common params travel in the URL query and are also passed to the client as a list. Errors that
   * are not Exceptions are swallowed and end in null.
   */
  @Deprecated
  public static String doPostEntity(int paramInt, String paramString, MultipartEntity paramEntity, RequestExtra[] paramArrayOfRequestExtra, HttpHeader... paramArrayOfb) throws Exception {
    String str = resolveUrl(paramString, (RequestContext)null);
    if (str == null) {
      return null;
    }
    ArrayList<NameValuePair> localArrayList = new ArrayList<>();
    addCommonParams(localArrayList, true);
    paramString = appendQuery(str, localArrayList);
    HttpClient localHttpClient = HttpClientFactory.getClient(paramString);
    if (localHttpClient != null) {
      try {
        return localHttpClient.doPostEntity(paramInt, paramString, localArrayList, paramEntity, paramArrayOfRequestExtra, paramArrayOfb);
      } catch (Throwable localThrowable) {
        if (localThrowable instanceof Exception)
          throw (Exception)localThrowable;
      }
    }
    return null;
  }

  @Deprecated
  public static String doPostCompressed(int paramInt, String paramString1, byte[] paramArrayOfByte, CompressType paramCompressType, String paramString2) throws Exception {
    String result = null;
    String str = resolveUrl(paramString1, (RequestContext)null);
    if (str != null) {
      // A null body is sent as an empty byte array.
      if (paramArrayOfByte == null) {
        paramArrayOfByte = new byte[0];
      }
      int length = paramArrayOfByte.length;
      String encoding;
      byte[] arrayOfByte;
      // only payloads larger than 128 bytes are compressed
      if ((CompressType.GZIP == paramCompressType) && (length > 128)) {
        ByteArrayOutputStream localOutputStream = new ByteArrayOutputStream(8192);
        GZIPOutputStream localGzipStream = new GZIPOutputStream(localOutputStream);
        try {
          localGzipStream.write(paramArrayOfByte);
        } catch (Throwable localThrowable) {
          Logger.warn("NetworkUtils", "compress with gzip exception: " + localThrowable);
          return result;
        } finally {
          // Closing the gzip stream writes its trailer, so the buffer must be read after close,
          // not before.
          localGzipStream.close();
        }
        arrayOfByte = localOutputStream.toByteArray();
        encoding = "gzip";
      } else if ((CompressType.DEFLATER == paramCompressType) && (length > 128)) {
        ByteArrayOutputStream localOutputStream = new ByteArrayOutputStream(8192);
        Deflater localDeflater = new Deflater();
        localDeflater.setInput(paramArrayOfByte);
        localDeflater.finish();
        byte[] buffer = new byte[8192];
        // Drains the deflater in 8 KB chunks until all finished output has been collected.
        while (!localDeflater.finished()) {
          localOutputStream.write(buffer, 0, localDeflater.deflate(buffer));
        }
        // Frees the deflater's native memory; the deflater cannot be used after this.
        localDeflater.end();
        arrayOfByte = localOutputStream.toByteArray();
        encoding = "deflate";
      } else {
        encoding = null;
        arrayOfByte = paramArrayOfByte;
      }
      HttpClient localHttpClient = HttpClientFactory.getClient(str);
      if (localHttpClient != null) {
        try {
          result = localHttpClient.doPostWithEncoding(paramInt, str, arrayOfByte, encoding, paramString2);
        } catch (Throwable localThrowable) {
          if (localThrowable instanceof Exception)
            throw (Exception)localThrowable;
        }
      }
    }
    return result;
  }

  /**
   * Returns null when the URL cannot be resolved, and an empty array when there is no default
   * client.
   */
  @Deprecated
  public static byte[] requestRaw(String paramString, List<NameValuePair> paramList, Map<String, String> paramMap1, Map<String, String> paramMap2, RequestExtra[] paramArrayOfRequestExtra) throws Throwable {
    byte[] arrayOfByte = null;
    String str = resolveUrl(paramString, (RequestContext)null);
    if (str != null) {
      HttpClient localHttpClient = HttpClientFactory.getDefaultClient();
      arrayOfByte = localHttpClient != null ? localHttpClient.executeRequestForGetPost(str, paramList, paramMap1, paramMap2, paramArrayOfRequestExtra, null) : new byte[0];
    }
    return arrayOfByte;
  }

  public static void reportRequestError(long paramLong1, long paramLong2, String paramString1, String paramString2, RequestStats paramRequestStats, Throwable paramThrowable) {
    NetworkParams.reportRequestError(paramLong1, paramLong2, paramString1, paramString2, paramRequestStats, paramThrowable);
  }

  public static void reportRequestEvent(long paramLong1, long paramLong2, String paramString1, String paramString2, RequestStats paramRequestStats) {
    NetworkParams.reportRequestEvent(paramLong1, paramLong2, paramString1, paramString2, paramRequestStats);
  }

  /**
   * Keeps the "unkown" default only when the lookup throws; otherwise whatever the system returns
   * is passed through, even null.
   */
  public static String getNetworkOperator(Context paramContext) {
    String str = "unkown";
    try {
      str = ((TelephonyManager)paramContext.getSystemService("phone")).getNetworkOperator();
    } catch (Exception localException) {
    }
    return str;
  }

  /**
   * Adds validators only when they are non-empty; a null list is ignored.
   */
  public static void addConditionalHeaders(List<HttpHeader> paramList, String paramString1, String paramString2) {
    if (paramList != null) {
      if (!StringUtils.isEmpty(paramString1))
        paramList.add(new BasicHeader("If-None-Match", paramString1));
      if (!StringUtils.isEmpty(paramString2))
        paramList.add(new BasicHeader("If-Modified-Since", paramString2));
    }
  }

  /**
   * Returns the first element's name paired with its charset parameter, matched
   * case-insensitively; the charset is null when absent. Returns null for null input or an empty
   * header.
   */
  public static Pair<String, String> parseContentType(String paramString) {
    Pair<String, String> localPair = null;
    if (paramString != null) {
      HeaderElement[] arrayOfc = new BasicHeader("Content-Type", paramString).getElements();
      if (arrayOfc.length != 0) {
        HeaderElement localc = arrayOfc[0];
        String str1 = localc.getName();
        NameValuePair[] arrayOfd = localc.getParameters();
        String str2 = null;
        if (arrayOfd != null) {
          for (NameValuePair locald : arrayOfd) {
            if ("charset".equalsIgnoreCase(locald.getName())) {
              str2 = locald.getValue();
              break;
            }
          }
        }
        localPair = new Pair<>(str1, str2);
      }
    }
    return localPair;
  }

  /**
   * Returns -1 when there is no header, no max-age directive, a directive with no value, or a
   * parse failure. Only the first max-age directive is used, and its name match is case-sensitive.
   */
  public static long parseMaxAge(HttpContext paramf) {
    long l1 = -1L;
    if (paramf != null) {
      HttpHeader localb = paramf.getFirstHeader("Cache-Control");
      if (localb != null) {
        try {
          HeaderElement[] arrayOfc = localb.getElements();
          if (arrayOfc != null) {
            for (HeaderElement localc : arrayOfc) {
              if ("max-age".equals(localc.getName())) {
                String str = localc.getValue();
                if (str != null) {
                  l1 = Long.parseLong(str);
                }
                return l1;
              }
            }
            return l1;
          }
        } catch (Exception localException) {
          Logger.warn("NetworkUtils", "extract max-age exception: " + localException);
        }
      }
    }
    return l1;
  }

  /**
   * Both the connect and read timeouts are set to 15 seconds.
   */
  public static void setDefaultTimeouts(URLConnection paramURLConnection) {
    if (paramURLConnection != null) {
      paramURLConnection.setConnectTimeout(15000);
      paramURLConnection.setReadTimeout(15000);
    }
  }

  /**
   * nativeInt is the numeric code exposed by getValue, separate from the enum's ordinal (WIFI is
   * 4, MOBILE_4G is 5).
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
   * An implementation that returns NONE defers to the system's detection.
   */
  public interface NetworkTypeProvider {
    NetworkType getNetworkType();
  }

  public interface RequestHook {
    void addHeaders(List<String> paramList);

    String getUserAgent();
  }
}
