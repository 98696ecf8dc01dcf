/*
 * Sets up the network layer at startup and fills JSON diagnostics for request reports. init
 * installs a Cronet provider, stores the city provider in a static field that
 * RequestParamsProvider reads when building requests, and passes one shared params hook and one
 * status hook to NetworkInitializer. The add helpers each write fields into the caller's
 * JSONObject: bandwidth and Cronet state, error codes taken from an exception message, cookies for
 * a URL, and request timings. They print and swallow failures rather than throw them, though
 * addRequestTiming catches only JSON errors.
 */
package com.ss.android.newmedia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionQualityManager;
import com.bytedance.frameworks.baselib.network.http.HttpHooks;
import com.bytedance.ttnet.NetworkInitializer;
import com.bytedance.ttnet.config.NetworkConfig;
import com.bytedance.ttnet.model.RequestInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.baseapp.CommandDispatcher;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.newmedia.city.CityInfoProvider;

import java.net.CookieHandler;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkRequestHelper {
    /**
     * Set by init and read by RequestParamsProvider; while it is null, no city parameters are
     * added.
     */
    static CityInfoProvider cityInfoProvider;
    /**
     * Opened by addNetworkInfo on first use and reused afterwards.
     */
    private static SharedPreferences cronetPrefs;
    /**
     * One hook of each kind for the whole process, handed to the network layer by init.
     */
    private static final HttpHooks.RequestParamsHook<RequestInfo> requestListener = new RequestParamsProvider();
    private static final HttpHooks.RequestStatusHook<RequestInfo> statusListener = new RequestStatusReporter();

    public static void init(Context context, CityInfoProvider cityInfoProvider2) {
        // A null context skips everything, including storing the city provider.
        if (context != null) {
            try {
                // A failing Cronet provider is only printed, so init still goes on.
                NetworkInitializer.setCronetProvider(CronetPluginHelper.getCronetProvider());
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }
            // Stored before the network layer starts, so the params hook can see it from the first
            // request on.
            cityInfoProvider = cityInfoProvider2;
            NetworkInitializer.init(context, MainProcessApp.getApplication(), requestListener, statusListener,
                    CommandDispatcher.getInstance());
        }
    }

    /**
     * Adds nt_band_width, cronet_open, cronet_plugin_install set to false, and cronet_crash; a
     * null object is skipped.
     */
    static void addNetworkInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                jSONObject.put("nt_band_width", ConnectionQualityManager.getInstance().getDownloadBandwidth());
                jSONObject.put("cronet_open", NetworkConfig.getInstance(MainProcessApp.getAppContext()).isCronetEnabled());
                CronetPluginHelper.getCronetProvider();
                jSONObject.put("cronet_plugin_install", false);
                if (cronetPrefs == null) {
                    // Opened once and cached. On API 11 and later it is opened multi-process, so a
                    // crash flag written by another process is seen.
                    cronetPrefs = MainProcessApp.getAppContext().getSharedPreferences("cronet_config", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
                }
                // The crash flag reads false when it was never written.
                jSONObject.put("cronet_crash", cronetPrefs.getBoolean("has_cronet_crash", false));
            } catch (Throwable th) {
                ThrowableExtension.printStackTrace(th);
            }
        }
    }

    /**
     * Copies the code after ErrorCode= and after InternalErrorCode= in the message into
     * cronet_error_code and cronet_internal_error_code; for "failed ErrorCode=11,
     * InternalErrorCode=-105" it stores "11" and "-105".
     */
    public static void addCronetErrorInfo(Throwable th, JSONObject jSONObject) {
        if (th != null) {
            try {
                String message = th.getMessage();
                if (!StringUtils.isEmpty(message)) {
                    int length = message.length();
                    int codeIndex = message.indexOf("ErrorCode=");
                    if (codeIndex != -1) {
                        StringBuilder code = new StringBuilder();
                        // Starts right after the 10-character marker; spaces are skipped, '-' and
                        // digits are kept, and any other character ends the code, so "ErrorCode=
                        // -3x" gives "-3".
                        for (int i = codeIndex + 10; i < length; i++) {
                            char c = message.charAt(i);
                            if (!Character.isSpaceChar(c)) {
                                if (c != '-' && !Character.isDigit(c)) {
                                    break;
                                }
                                code.append(c);
                            }
                        }
                        // Nothing is written when no sign or digit follows the marker.
                        if (code.length() > 0) {
                            jSONObject.put("cronet_error_code", code.toString());
                        }
                    }
                    int internalCodeIndex = message.indexOf("InternalErrorCode=");
                    if (internalCodeIndex != -1) {
                        StringBuilder internalCode = new StringBuilder();
                        // Same scan, starting after the 18-character marker.
                        for (int i = internalCodeIndex + 18; i < length; i++) {
                            char c = message.charAt(i);
                            if (!Character.isSpaceChar(c)) {
                                if (c != '-' && !Character.isDigit(c)) {
                                    break;
                                }
                                internalCode.append(c);
                            }
                        }
                        if (internalCode.length() > 0) {
                            jSONObject.put("cronet_internal_error_code", internalCode.toString());
                        }
                    }
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Runs only when the cookie_message_open switch is on and a default cookie handler exists; a
     * malformed URL throws inside the try and is printed.
     */
    static void addCookieInfo(String url, JSONObject jSONObject) {
        if (url != null) {
            try {
                if (MonitorReporter.isSwitchOn("cookie_message_open")) {
                    CookieHandler cookieHandler = CookieHandler.getDefault();
                    if (cookieHandler != null) {
                        Map<String, List<String>> map = cookieHandler.get(URI.create(url), null);
                        if (map != null && !map.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (String name : map.keySet()) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                List<String> list = map.get(name);
                                String shownName = name == null ? "null" : name;
                                // Each entry is written as name:values, with values joined by ", "
                                // and entries by ","; {Cookie: [a=1, b=2]} gives "Cookie:a=1,
                                // b=2", and null names or lists print as null.
                                sb.append(shownName).append(":").append(list == null ? "null" : TextUtils.join(", ", list));
                            }
                            jSONObject.put("cookies", sb.toString());
                        }
                    }
                }
            } catch (Throwable th) {
                ThrowableExtension.printStackTrace(th);
            }
        }
    }

    /**
     * Network info goes in first, then the stage times, recycle count and download; the detailed
     * timing_ fields are added only when timingStatus is 0, and req_info only when it is set.
     */
    public static void addRequestTiming(RequestInfo requestInfo, JSONObject jSONObject) {
        if (requestInfo != null) {
            addNetworkInfo(jSONObject);
            try {
                jSONObject.put("requestStart", requestInfo.requestStart);
                jSONObject.put("responseBack", requestInfo.responseBack);
                jSONObject.put("completeReadResponse", requestInfo.completeReadResponse);
                jSONObject.put("requestEnd", requestInfo.requestEnd);
                jSONObject.put("recycleCount", requestInfo.recycleCount);
                if (requestInfo.timingStatus == 0) {
                    jSONObject.put("timing_dns", requestInfo.timingDns);
                    jSONObject.put("timing_connect", requestInfo.timingConnect);
                    jSONObject.put("timing_ssl", requestInfo.timingSsl);
                    jSONObject.put("timing_send", requestInfo.timingSend);
                    jSONObject.put("timing_waiting", requestInfo.timingWaiting);
                    jSONObject.put("timing_receive", requestInfo.timingReceive);
                    jSONObject.put("timing_total", requestInfo.timingTotal);
                    jSONObject.put("timing_isSocketReused", requestInfo.timingIsSocketReused);
                    jSONObject.put("timing_totalSendBytes", requestInfo.timingTotalSendBytes);
                    jSONObject.put("timing_totalReceivedBytes", requestInfo.timingTotalReceivedBytes);
                    jSONObject.put("timing_remoteIP", requestInfo.remoteIp);
                }
                if (requestInfo.reqInfo != null) {
                    jSONObject.put("req_info", requestInfo.reqInfo);
                }
                jSONObject.put("download", requestInfo.download);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
