package com.ss.android.adwebview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.bytedance.article.common.jsbridge.JsBridgeManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.clipboard.ClipboardUtils;
import com.ss.android.article.base.helper.PhoneCallHelper;
import com.ss.android.common.util.PackageUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.ad.utils.ToastUtils;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.ad.utils.WebViewUtils;
import com.ss.android.ad.utils.WeakHandler;
import com.ss.android.adwebview.download.AdEventHelper;
import com.ss.android.adwebview.download.JsEventSink;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.base.JsCallResult;
import com.ss.android.adwebview.base.api.AdWebViewConfig;
import com.ss.android.adwebview.base.api.DeviceInfoProvider;
import com.ss.android.adwebview.thirdlib.sharehelper.ShareHandler;
import com.ss.android.adwebview.thirdlib.pay.PayManager;
import com.ss.android.autoprice.R;
import com.ss.android.download.api.callback.status.DownloadStatusListener;
import com.ss.android.downloadlib.m;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the handler's messages as WeakHandler.MessageListener and pushes events into the page
 * as JsEventSink. JsBridgeController covers context binding, JS object registration and game
 * notifications. Apart from the static host map, state is kept in plain fields.
 */
final class JsBridgeHandler implements WeakHandler.MessageListener, JsEventSink, JsBridgeController {

    private final static String logTag = "y";
    /**
     * Handler message codes: a local-event URI to run through handleUri, one parsed bridge call,
     * and the delayed end-of-stay report that onResume schedules.
     */
    private final static int msg_newIntent = 10;
    private final static int msg_dispatchBridgeMsg = 11;
    private final static int msg_afterOnResume = 14;

    private static Map<String, Boolean> allowedHosts = new ConcurrentHashMap<>();
    static {
        allowedHosts.put("log_event", true);
        allowedHosts.put("log_event_v3", true);
        allowedHosts.put("private", true);
        allowedHosts.put("dispatch_message", true);
        allowedHosts.put("temai_goods_event", true);
    }

    /**
     * Method names returned to the page by appInfo. The list is built from both permission lists
     * on the first appInfo call and then reused, so names added to the bridge after that call
     * never appear in it.
     */
    private final JSONArray supportList = new JSONArray();
    private boolean supportListFilled = false;
    // goods event uri whose stay duration is reported on return
    private Uri pendingUri;

    private WeakReference<Context> contextRef;
    private WeakReference<WebView> webViewRef;
    private WeakReference<WebViewExtras> extrasRef;
    private Handler handler;
    private JsBridgeManager jsBridge;
    private JsValueProvider valueProvider;
    private ShareHandler shareHandler;
    private AdEventHelper subscribeManager;
    private String gdLabel;
    private m downloadManager;
    private JsCallResult.Callback resultCallback;
    /**
     * Stay timer for the pending goods event, in epoch milliseconds, where 0 means not set.
     * startTime is stamped when a temai_goods_event URI arrives and endTime when the page resumes.
     * reportUriEvent resets both once the duration has been sent.
     */
    private long startTime = 0l;
    private long endTime = 0l;
    /**
     * Set by onPause and cleared by onResume. If the page pauses again before the 500 ms delayed
     * report fires, the report is skipped and pendingUri waits for the next resume.
     */
    private boolean paused = false;
    /**
     * In onDestroy each key is passed to the download helper's unbind, with its value cast to
     * DownloadStatusListener, and the map is then dropped.
     */
    protected Map<Long, Object> pendingCallbacks;

    /**
     * Caches the method-name lists per permission level ("public", "protected"), so the names from
     * jsBridge are gathered only once, on first use.
     */
    private HashMap<String, List<String>> permissionCache = new HashMap<>();

    /**
     * The handler uses the main looper, so messages posted from any thread are processed on the UI
     * thread. The value provider and the label are held strongly; the context and WebView are held
     * only weakly.
     */
    JsBridgeHandler(Context context, WebView webView, JsValueProvider vp, String gdLabel) {
        jsBridge = new JsBridgeManager();
        pendingCallbacks = new HashMap<>();
        downloadManager = m.a(DownloadGlobals.getContext());
        // One forwarder is shared by every JsCallResult created in onMessage, so all replies go
        // back through this instance.
        resultCallback = new JsCallResultForwarder(this);
        contextRef = new WeakReference<>(context);
        handler = new WeakHandler(Looper.getMainLooper(), this);
        webViewRef = new WeakReference<>(webView);
        valueProvider = vp;
        this.gdLabel = gdLabel;
        shareHandler = new ShareHandler(contextRef);
    }

    /**
     * Extras are looked up again on each use. Until they are set, or after they are collected,
     * gallery and disable_swipe do nothing.
     */
    @Override
    public final void setWebViewExtras(WebViewExtras extras) {
        extrasRef = new WeakReference<>(extras);
    }

    /**
     * Points the bridge at the host's context, for dialogs and activities it starts.
     */
    @Override
    public final void bindContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Clears the binding only when the given context is the one currently bound. An unbind from an
     * older host therefore cannot drop a newer binding.
     */
    @Override
    public final void unbindContext(Context context) {
        if (contextRef != null && contextRef.get() == context) {
            contextRef.clear();
        }
    }

    /**
     * Wraps the event as {"__msg_type":"event","__event_id":name,"__params":param} and loads it
     * into the page through sendJsMessage. An empty name is dropped, a null param leaves out
     * __params, and any failure is swallowed.
     */
    @Override
    public final void sendEvent(String eventName, JSONObject param) {
        try {
            if (TextUtils.isEmpty(eventName)) {
                return;
            }

            JSONObject msgObj = new JSONObject();
            msgObj.put("__msg_type", "event");
            msgObj.put("__event_id", eventName);

            if (param != null) {
                msgObj.put("__params", param);
            }
            sendJsMessage(msgObj);
        } catch (Exception ignored) { }
    }

    /**
     * onMessage checks registered objects with hasMethod before any built-in name, so a registered
     * method shadows a built-in action of the same name.
     */
    @Override
    public final void registerJsObject(Object jsObject) {
        jsBridge.register(jsObject);
    }

    @Override
    public final void unregisterJsObject(Object jsObject) {
        jsBridge.unregister(jsObject);
    }

    @NonNull
    private List<String> getPermissionList(String perm) {
        List<String> members = permissionCache.get(perm);
        // The flag is reused. It is true on a cache hit, and is set true again only after a known
        // level has been built, so unknown levels are never stored.
        boolean cached = members != null;
        if (cached) {
            return members;
        }
        members = new ArrayList<>();
        if ("public".equals(perm)) {
            members.add("config");
            members.add("appInfo");
            members.add("close");
            members.add("gallery");
            members.add("disable_swipe");
            members.add("enable_swipe");
            members.add("adInfo");
            members.add("subscribe_app_ad");
            members.add("unsubscribe_app_ad");
            members.add("download_app_ad");
            members.add("cancel_download_app_ad");
            members.add("toast");
            // Names from the registered JS objects are added when the list is first built. Objects
            // registered after that are missing from the cached list.
            jsBridge.getPublicMethodNames(members);
            cached = true;
        } else if ("protected".equals(perm)) {
            members.add("isAppInstalled");
            members.add("get_address");
            members.add("copyToClipboard");
            members.add("openThirdApp");
            members.add("callNativePhone");
            members.add("share");
            members.add("pay");
            members.add("open");
            members.add("log_event");
            members.add("log_event_v3");
            jsBridge.getProtectedMethodNames(members);
            jsBridge.getLegacyMethodNames(members);
            cached = true;
        }
        if (cached) {
            permissionCache.put(perm, members);
        }
        return members;
    }

    public static boolean isLocalEventUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        try {
            String scheme = uri.getScheme();
            if (!"bytedance".equals(scheme)) {
                return false;
            }
            String host = uri.getHost();

            return allowedHosts.containsKey(host);
        } catch (Exception ignored) { }

        return false;
    }

    public final void handleUrl(String url) {
        if (url == null) return;

        if (url.startsWith("bytedance://")) {
            reportLocalEvent(url);
        }
    }

    /**
     * Returns true when the URI was accepted and posted. The work runs later in onMessage on the
     * main looper, never inline in the caller.
     */
    private boolean reportLocalEvent(String url) {
        Logger.d(logTag, "reportLocalEvent: " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            if (isLocalEventUri(uri)) {
                Message msg = handler.obtainMessage(msg_newIntent);
                msg.obj = uri;
                handler.sendMessage(msg);
                return true;
            }
        } catch (Exception ignored) { }

        return false;
    }

    @Override
    public final void onMessage(Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
        case msg_newIntent:
            try {
                Uri uri;
                // Anything other than a Uri in msg.obj is ignored.
                if (msg.obj instanceof Uri) {
                    uri = (Uri) msg.obj;
                } else {
                    uri = null;
                }
                if (uri != null) {
                    handleUri(uri);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            break;
        case msg_dispatchBridgeMsg:
            if (msg.obj instanceof JsMessage) {
                try {
                    final JsMessage jsMsg = (JsMessage) msg.obj;
                    // Only "call" entries are handled; entries of any other type are dropped
                    // without a reply.
                    if ("call".equals(jsMsg.msgType)) {
                        // The result carries the page's callback id. Apart from the
                        // permission-denied reply, it is sent only when that id is non-empty.
                        final JsCallResult jsResult =
                                new JsCallResult(resultCallback, jsMsg.callbackId);
                        WebView webView = getWebView();
                        String urlStr = webView != null ? webView.getUrl() : null;
                        String trustedHost = null;
                        boolean safeUrl = false;
                        // When the WebView is gone the URL is null and Uri.parse throws. The
                        // exception is caught here, which leaves trustedHost null and safeUrl
                        // false.
                        try {
                            Uri uri = Uri.parse(urlStr);
                            trustedHost = uri.getHost();
                            safeUrl = UrlInterceptor.isTrustedUrl(trustedHost);
                        } catch (Exception ignored) { }

                        // config needs a callback id. On a safeUrl host it is answered at once.
                        // Otherwise authorizeClient fills in the result and returns false when it
                        // marked the result async, in which case nothing is sent here. Any
                        // exception from authorizeClient ends up in the outer catch, and no reply
                        // is sent.
                        if ("config".equals(jsMsg.funcName)) {
                            if (!TextUtils.isEmpty(jsMsg.callbackId)) {
                                if (safeUrl || authorizeClient(jsMsg.params, jsResult)) {
                                    jsResult.send();
                                }
                            }
                            return;
                        }

                        JsCallback.PermissionEntry entry = null;
                        // The host's permission entry is looked up only for hosts that
                        // UrlInterceptor.isTrustedUrl rejected.
                        if (!safeUrl && trustedHost != null) {
                            entry = JsCallback.getInstance().getPermissionEntry(trustedHost);
                        }

                        // Permission is granted in this order: safeUrl host, then the public list,
                        // then the host entry's allowedMethods. For example, if a host's entry
                        // allows only "share", a call to "share" is granted through the entry,
                        // while "pay" gets JSB_NO_PERMISSION.
                        boolean granted = false;
                        if (safeUrl) {
                            granted = true;
                        } else {
                            List<String> publicMethods = getPermissionList("public");
                            if (publicMethods.contains(jsMsg.funcName)) {
                                granted = true;
                            }
                        }

                        if (!granted && trustedHost != null) {
                            if (entry != null) {
                                if (entry.allowedMethods.contains(jsMsg.funcName)) {
                                    granted = true;
                                }
                            }
                        }

                        // appInfo is answered here and returns before the permission check. Its
                        // reply exposes device_id and user_id only under the rules below.
                        if ("appInfo".equals(jsMsg.funcName)) {
                            if (!TextUtils.isEmpty(jsMsg.callbackId)) {
                                if (!supportListFilled) {
                                    supportListFilled = true;
                                    try {
                                        for (String methodName : getPermissionList("public")) {
                                            supportList.put(methodName);
                                        }
                                        for (String methodName : getPermissionList("protected")) {
                                            supportList.put(methodName);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                DeviceInfoProvider deviceInfo = AdWebViewServices.getDeviceInfoProvider();
                                AdWebViewConfig config = AdWebViewServices.getConfig();
                                jsResult.putParam("appName", config.appName);
                                jsResult.putParam("aid", config.aid);
                                jsResult.putParam("appVersion", config.appVersion);
                                jsResult.putParam("channel", config.channel);
                                jsResult.putParam("versionCode", config.versionCode);

                                jsResult.putParam("netType",
                                        NetworkUtils2.getNetworkTypeName(NetworkUtils2.getNetworkType(getContext())));
                                jsResult.putParam("supportList", supportList);
                                // safeUrl hosts get both ids. Other hosts need "device_id" or
                                // "user_id" in their entry's allowedInfos, and hosts without an
                                // entry get neither. An empty id is left out even when allowed.
                                boolean deviceIdOk = true;
                                boolean userIdOk = true;
                                if (safeUrl) {
                                    // for safe url always approved
                                    deviceIdOk = true;
                                    userIdOk = true;
                                } else if (entry != null) {
                                    deviceIdOk = entry.allowedInfos.contains("device_id");
                                    userIdOk = entry.allowedInfos.contains("user_id");
                                } else {
                                    deviceIdOk = false;
                                    userIdOk = false;
                                }
                                String deviceId = deviceInfo.getDeviceId();
                                if (deviceIdOk) {
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        jsResult.putParam("device_id", deviceId);
                                    }
                                }
                                // The deviceId variable is reused here to hold the user id.
                                deviceId = deviceInfo.getUserId();
                                if (userIdOk) {
                                    if (!TextUtils.isEmpty(deviceId)) {
                                        jsResult.putParam("user_id", deviceId);
                                    }
                                }
                                jsResult.send();
                            }

                            return;
                        }

                        // The denial is sent even when the page gave no callback id, with code 0
                        // and JSB_NO_PERMISSION.
                        if (!granted) {
                            jsResult.setCode(0);
                            jsResult.setRetMessage("JSB_NO_PERMISSION");
                            jsResult.send();

                            return;
                        }

                        String funcName = jsMsg.funcName;
                        JSONObject args = jsMsg.params;
                        // Registered JS object methods take priority over every built-in name
                        // below.
                        if (jsBridge.hasMethod(funcName)) {
                            jsBridge.dispatch(funcName, args, jsResult);
                        } else if ("isAppInstalled".equals(funcName)) {
                            // The result is 1 if the package is installed or open_url resolves to
                            // an activity, 0 if a check ran and failed, and -1 if the context is
                            // gone or both fields are empty. For example, with pkg_name empty and
                            // a resolvable open_url, the open_url check gives 1.
                            int installed = -1;
                            if (args == null) {
                                jsResult.putParam("installed", -1);
                                jsResult.setRetMessage("JSB_PARAM_ERROR");
                                jsResult.setCode(0);
                            } else {
                                String pkgName = args.optString("pkg_name");
                                String url = args.optString("open_url");
                                Context context = null;
                                if (this.contextRef != null) {
                                    context = contextRef.get();
                                }
                                if (context != null) {
                                    if (!TextUtils.isEmpty(pkgName)) {
                                        installed = PackageUtils.isPackageInstalled(context, pkgName) ? 1 : 0;
                                    }
                                    // open_url is checked only when the package check did not
                                    // already give 1.
                                    if (installed != 1) {
                                        if (!TextUtils.isEmpty(url)) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            installed = PackageUtils.canResolveIntent(context, intent) ? 1 : 0;
                                        }
                                    }
                                }
                                jsResult.putParam("installed", installed);
                            }
                        } else if ("close".equals(funcName)) {
                            // Finishes the host only when the bound context is an Activity;
                            // otherwise the call does nothing and still reports success.
                            Context context = null;
                            if (this.contextRef != null) {
                                context = contextRef.get();
                            }
                            if (context != null) {
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            }
                        } else if ("get_address".equals(funcName)) {
                            DeviceInfoProvider deviceInfo = AdWebViewServices.getDeviceInfoProvider();
                            // Longitude and latitude are sent as strings. With no address from the
                            // provider, the status is "failed" with code 0.
                            Address address = deviceInfo.getAddress();
                            try {
                                if (address != null) {
                                    JSONObject json = new JSONObject();
                                    json.put("longitude", String.valueOf(address.getLongitude()));
                                    json.put("latitude", String.valueOf(address.getLatitude()));
                                    json.put("province", address.getAdminArea());
                                    json.put("locality", address.getLocality());
                                    json.put("sub_locality", address.getSubLocality());
                                    jsResult.putParam("address_info", json);
                                    jsResult.putParam("status", "suceess");
                                } else {
                                    jsResult.putParam("status", "failed");
                                    jsResult.setCode(0);
                                }
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else if ("gallery".equals(funcName)) {
                            WebViewExtras extras = getWebViewExtras();
                            if (extras != null) {
                                extras.openGallery(args, jsResult);
                            }
                        } else if ("share".equals(funcName)) {
                            shareHandler.share(args, jsResult);
                        } else if ("copyToClipboard".equals(funcName)) {
                            // Code 0 is set when content is missing or empty, or when the context
                            // is gone.
                            String content = null;
                            if (args != null) {
                                content = args.optString("content");
                            }
                            Context context = getContext();
                            if (context != null && !TextUtils.isEmpty(content)) {
                                ClipboardUtils.copyText(context, "", content);
                            } else {
                                jsResult.setCode(0);
                            }
                        } else if ("openThirdApp".equals(funcName)) {
                            // The explicit component from pkg_class is tried first, but only if it
                            // resolves. Otherwise the package's launch intent is used, unless the
                            // package is this app. A missing pkg_name or context gives
                            // JSB_PARAM_ERROR, and a missing launch intent or a failed start gives
                            // code 0.
                            String pkgName = null;
                            String clsName = null;
                            if (args != null) {
                                pkgName = args.optString("pkg_name");
                            }
                            if (args != null) {
                                clsName = args.optString("pkg_class");
                            }
                            Context context = getContext();
                            if (context != null && !TextUtils.isEmpty(pkgName)) {
                                boolean sameApp = pkgName.equals(context.getPackageName());
                                // try start as intent first
                                Intent intent = null;
                                if (!TextUtils.isEmpty(clsName)) {
                                    intent = new Intent();
                                    intent.setComponent(new ComponentName(pkgName, clsName));
                                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a
                                    // non-Activity context. The launch intent from PackageUtils
                                    // does not get this flag here.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (!PackageUtils.canResolveIntent(context, intent)) {
                                        intent = null;
                                    }
                                }
                                // For example, with pkg_name equal to this app's package and no
                                // usable pkg_class, nothing is started and the result keeps its
                                // default code.
                                if (intent == null && sameApp) {
                                    // cannot start from same application
                                } else {
                                    if (intent == null) {
                                        intent = PackageUtils.getLaunchIntent(context, pkgName);
                                    }
                                    boolean suc = false;
                                    if (intent != null) {
                                        try {
                                            context.startActivity(intent);
                                            suc = true;
                                        } catch (Exception ignored) { }
                                    }
                                    if (!suc) {
                                        jsResult.setCode(0);
                                    }
                                }
                            } else {
                                jsResult.setCode(0);
                                jsResult.setRetMessage("JSB_PARAM_ERROR");
                            }
                        } else if ("disable_swipe".equals(funcName)) {
                            WebViewExtras extras = getWebViewExtras();
                            if (extras != null) {
                                extras.disableSwipe(jsResult);
                            }
                        } else if ("enable_swipe".equals(funcName)) {
                            getWebViewExtras();
                        } else if ("pay".equals(funcName)) {
                            // Payment needs an Activity; without one the reply is code 0 with
                            // JSB_FAILED.
                            Context context = getContext();
                            if (context != null && context instanceof Activity) {
                                PayManager.getInstance().startPay((Activity) context, args, jsResult);
                            } else {
                                jsResult.setCode(0);
                                jsResult.setRetMessage("JSB_FAILED");
                            }
                        } else if ("adInfo".equals(funcName)) {
                            // Each value comes from the value provider. A key the provider does
                            // not fill is sent as null.
                            Object cid = getAdValue("cid");
                            jsResult.putParam("cid", cid);
                            Object logExtra = getAdValue("log_extra");
                            jsResult.putParam("log_extra", logExtra);
                            Object advertData = getAdValue("ad_extra_data");
                            jsResult.putParam("ad_extra_data", advertData);
                        } else if ("subscribe_app_ad".equals(funcName)) {
                            // The helper is created on the first subscribe. Until then, download,
                            // cancel and unsubscribe are ignored. onDestroy clears it, so a later
                            // subscribe creates a new one.
                            if (subscribeManager == null) {
                                subscribeManager = AdEventHelper.create(new JsEventForwarder(this));
                            }
                            Context context = getContext();
                            if (context != null) {
                                subscribeManager.handleAdEvent(context, args);
                            }
                        } else if ("unsubscribe_app_ad".equals(funcName)) {
                            if (subscribeManager != null) {
                                subscribeManager.unsubscribe(args);
                            }
                        } else if ("download_app_ad".equals(funcName)) {
                            Context context = getContext();
                            if (context != null) {
                                if (subscribeManager != null) {
                                    subscribeManager.handleDownload(context, args);
                                }
                            }
                        } else if ("cancel_download_app_ad".equals(funcName)) {
                            if (subscribeManager != null) {
                                subscribeManager.cancelDownload(args);
                            }
                        } else if ("callNativePhone".equals(jsMsg.funcName)) {
                            // Code 0 is set for missing args or a lost context. An empty tel_num
                            // does nothing and leaves the default code.
                            if (args == null) {
                                jsResult.setCode(0);
                                jsResult.setRetMessage("JSB_PARAM_ERROR");
                            } else {
                                if (this.contextRef != null) {
                                    Context context = this.contextRef.get();
                                    if (context == null) {
                                        jsResult.setCode(0);
                                    } else {
                                        String telephone = args.optString("tel_num");
                                        if (!TextUtils.isEmpty(telephone)) {
                                            // checkSimCard starts true and also decides whether to
                                            // dial. It is cleared when the SIM is absent, which
                                            // shows a toast and sets code 0 instead of dialing.
                                            boolean checkSimCard = true;
                                            // pre check
                                            if (checkSimCard) {
                                                TelephonyManager tm = (TelephonyManager) context
                                                        .getSystemService(Context.TELEPHONY_SERVICE);
                                                if (tm != null) {
                                                    int simstate = tm.getSimState();
                                                    if (TelephonyManager.SIM_STATE_ABSENT
                                                            == simstate) {
                                                        ToastUtils.showMessageRes(context,
                                                                R.string.a5w);
                                                        jsResult.setCode(0);
                                                        checkSimCard = false;
                                                    }
                                                }
                                            }
                                            if (checkSimCard) {
                                                PhoneCallHelper.dial(context, telephone);
                                            }
                                        }
                                    }
                                } else {
                                    jsResult.setCode(0);
                                }
                            }
                        } else if ("toast".equals(jsMsg.funcName)) {
                            // Empty text shows nothing. An empty icon_type shows a plain toast.
                            // "icon_success" picks one icon, and any other non-empty type picks
                            // the other.
                            Context context = getContext();
                            if (args != null && context != null) {
                                try {
                                    String message = args.optString("text");
                                    String type = args.optString("icon_type");
                                    if (!TextUtils.isEmpty(message)) {
                                        if (!TextUtils.isEmpty(type)) {
                                            int id;
                                            if ("icon_success".equals(type)) {
                                                id = R.drawable.a89;
                                            } else {
                                                id = R.drawable.a88;
                                            }
                                            ToastUtils.showMessageWithIcon(context, message, id);
                                        } else {
                                            ToastUtils.showMessage(context, message);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        } else if ("requestChangeOrientation".equals(jsMsg.funcName)) {
                            // optInt returns 0 when "orientation" is missing, so a call without it
                            // requests portrait. 1 requests landscape, and other values change
                            // nothing. This name is in neither permission list, so only safeUrl
                            // hosts or a host entry listing it can reach it, and a reply with a
                            // callback id then carries JSB_NO_HANDLER.
                            if (args == null) {
                                jsResult.setRetMessage("JSB_PARAM_ERROR");
                                jsResult.setCode(0);
                            } else {
                                int orientation = args.optInt("orientation");
                                Context context = null;
                                if (this.contextRef != null) {
                                    context = this.contextRef.get();
                                }
                                if (context != null && context instanceof Activity) {
                                    if (orientation == 0) {
                                        ((Activity) context)
                                                .setRequestedOrientation(
                                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    } else if (orientation == 1) {
                                        ((Activity) context)
                                                .setRequestedOrientation(
                                                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    }
                                } else {
                                    jsResult.setCode(0);
                                }
                            }
                        } else if ("open".equals(funcName)) {
                            openSchemeUrl(args);
                        } else if ("log_event".equals(funcName)) {
                            reportLogEvent(args);
                        } else if ("log_event_v3".equals(funcName)) {
                            // The event name is URL-decoded before tracking, and params must be a
                            // JSON object. Null args throw inside this try and are only logged.
                            try {
                                String eventName = args.optString("event");
                                JSONObject params = args.optJSONObject("params");
                                if (!TextUtils.isEmpty(eventName) && params != null) {
                                    eventName = URLDecoder.decode(eventName, "UTF-8");
                                    AdWebViewServices.getEventTracker().onEventV3(eventName, params);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        } else {
                            // No built-in action matches this name. The reply below then reports
                            // JSB_NO_HANDLER, since the name is in neither permission list.
                            getWebViewExtras();
                        }
                        // Names from registered objects pass this check because the permission
                        // lists include them. After a handler runs, the result is sent only if
                        // isCallbackEnabled still allows it.
                        if (!TextUtils.isEmpty(jsMsg.callbackId)) {
                            List<String> publicMethods = getPermissionList("public");
                            List<String> protectedMethods = getPermissionList("protected");
                            if (!publicMethods.contains(jsMsg.funcName)
                                    && !protectedMethods.contains(jsMsg.funcName)) {
                                jsResult.setCode(0);
                                jsResult.setRetMessage("JSB_NO_HANDLER");
                            }
                            if (jsResult.isCallbackEnabled()) {
                                jsResult.send();
                            }
                        }
                    }
                } catch (Exception ignored) { }
            }
            break;
        case msg_afterOnResume:
            // The end report is skipped if the page paused again within the 500 ms delay.
            if (!paused) {
                reportUriEvent(pendingUri, true);
            }

            break;
        default:
            break;
        }
    }

    /**
     * With end false, this starts the stay timer and reports the goods event with its own label.
     * With end true, it reports "goods_back" with the duration and clears the timer state. For
     * example, a start at t=1000 ms and an onResume at t=6000 ms put duration 5000 into the extra
     * JSON.
     */
    private void reportUriEvent(Uri uri, boolean end) {
        if (uri == null) {
            return;
        }

        try {
            String category = uri.getQueryParameter("category");
            String tag = uri.getQueryParameter("tag");
            String label = uri.getQueryParameter("label");
            long value = 0;
            // A missing or non-numeric value makes Long.parseLong throw, so the value stays 0.
            // ext_value works the same way.
            try {
                value = Long.parseLong(uri.getQueryParameter("value"));
            } catch (Exception ignored) { }
            long extValue = 0;
            try {
                extValue = Long.parseLong(uri.getQueryParameter("ext_value"));
            } catch (Exception ignored) { }
            String extra = uri.getQueryParameter("extra");
            JSONObject json = null;
            String gdLabel = this.gdLabel;
            if (!TextUtils.isEmpty(extra)) {
                try {
                    json = new JSONObject(extra);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // gd_label and duration are added only when extra is valid JSON. Without it the event
            // is sent with a null JSON object.
            if (json != null) {
                if (!TextUtils.isEmpty(gdLabel)) {
                    json.put("gd_label", gdLabel);
                }
                if (end) {
                    if (startTime > 0) {
                        // endTime set by onResume is kept. On the onPause finishing path with no
                        // resume, the current time is used instead.
                        if (endTime <= 0) {
                            endTime = System.currentTimeMillis();
                        }
                        json.put("duration", endTime - startTime);
                    }
                }
            }

            if (!end) {
                startTime = System.currentTimeMillis();
                pendingUri = uri;
            } else {
                startTime = 0;
                pendingUri = null;
                endTime = 0;
                label = "goods_back";
            }
            AdWebViewServices.getEventTracker().onEvent(category, tag, label, value, extValue, json);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * When realtime_report is 1, the whole args object, minus that flag, is sent as a V3
     * "realtime_report" event. Otherwise the category fields are taken out and the extra string is
     * merged into args. This changes the caller's object, and category and the other fields stay
     * in it as well.
     */
    private static void reportLogEvent(JSONObject json) {
        int realtime = json.optInt("realtime_report");
        if (realtime == 1) {
            json.remove("realtime_report");
            AdWebViewServices.getEventTracker().onEventV3("realtime_report", json);
            return;
        }
        String category = json.optString("category");
        String tag = json.optString("tag");
        String label = json.optString("label");
        long value = json.optLong("value");
        long extValue = json.optLong("ext_value");
        String extra = json.optString("extra");
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject res = new JSONObject(extra);
                json.remove("extra");
                Iterator<String> iter = res.keys();
                String key;
                while (iter.hasNext()) {
                    key = iter.next();
                    // Merges the keys of extra into the top level. For example,
                    // {"tag":"t","extra":"{\"a\":1}"} becomes {"tag":"t","a":1} before tracking,
                    // and a key that already exists is overwritten.
                    json.put(key, res.opt(key));
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AdWebViewServices.getEventTracker().onEvent(category, tag, label, value, extValue, json);
    }

    final void handleUri(Uri uri) {
        try {
            String host = uri.getHost();
            if ("temai_goods_event".equals(host)) {
                reportUriEvent(uri, false);
            } else if ("log_event".equals(host)) {
                boolean realtime = false;
                try {
                    String rt = uri.getQueryParameter("realtime_report");
                    // A missing parameter makes Integer.valueOf(null) throw. The stack trace is
                    // printed and the event is treated as non-realtime.
                    if (Integer.valueOf(rt) == 1) {
                        realtime = true;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                JSONObject json = new JSONObject();
                Set<String> names = uri.getQueryParameterNames();
                String category = null;
                String tag = null;
                String label = null;
                long value = 0;
                long extValue = 0;
                String query;
                String key;
                Iterator<String> iter = names.iterator();
                while (iter.hasNext()) {
                    key = iter.next();
                    // In realtime mode every query parameter is copied as a string, including
                    // realtime_report, which is removed afterwards.
                    if (realtime) {
                        json.put(key, uri.getQueryParameter(key));
                    } else {
                        // A non-numeric value or ext_value throws inside this per-key try. Only
                        // that key is skipped; the rest of the parameters are still read.
                        try {
                            switch (key) {
                            case "category":
                                category = uri.getQueryParameter(key);
                                break;
                            case "tag":
                                tag = uri.getQueryParameter(key);
                                break;
                            case "label":
                                label = uri.getQueryParameter(key);
                                break;
                            case "value":
                                value = Long.parseLong(uri.getQueryParameter(key));
                                break;
                            case "ext_value":
                                extValue = Long.parseLong(uri.getQueryParameter(key));
                                break;
                            // extra is parsed as JSON and its keys are merged into the top level.
                            // Invalid JSON is logged and left out.
                            case "extra":
                                query = uri.getQueryParameter(key);
                                if (!TextUtils.isEmpty(query)) {
                                    try {
                                        JSONObject json2 = new JSONObject(query);
                                        Iterator<String> iter2 = json2.keys();
                                        String key2;
                                        while (iter2.hasNext()) {
                                            key2 = iter2.next();
                                            json.put(key2, json2.opt(key2));
                                        }
                                    } catch (JSONException e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }

                                break;
                            default:
                                json.put(key, uri.getQueryParameter(key));
                                break;
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                if (realtime) {
                    json.remove("realtime_report");
                    AdWebViewServices.getEventTracker().onEventV3("realtime_report", json);
                } else {
                    AdWebViewServices.getEventTracker().onEvent(category, tag,
                            label, value, extValue, json);
                }
            } else if ("log_event_v3".equals(host)) {
                try {
                    // getQueryParameter already decodes the values once, and URLDecoder decodes
                    // them again before params is parsed as a JSON object.
                    String query = uri.getQueryParameter("event");
                    String json = uri.getQueryParameter("params");
                    if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(json)) {
                        String eventName;
                        eventName = URLDecoder.decode(query, "UTF-8");
                        String params = URLDecoder.decode(json, "UTF-8");

                        JSONObject jsonObject;
                        jsonObject = new JSONObject(params);
                        AdWebViewServices.getEventTracker().onEventV3(eventName, jsonObject);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else if ("private".equals(host) || "dispatch_message".equals(host)) {
                // The whole URI string goes to dispatchBridgeMessage, which handles the
                // fetch-queue form and the setresult form.
                dispatchBridgeMessage(uri.toString());
            }
        } catch (Exception e) {
            Logger.w(logTag, "handleUri exception: " + e);
        }
    }

    /**
     * If a goods event is pending, the end time is stamped now and the report is posted 500 ms
     * later. This lets onPause cancel the report and skip it while the page is paused. The ad
     * helper is also re-initialised with the current context.
     */
    public final void onResume() {
        paused = false;
        if (startTime > 0) {
            if (pendingUri != null && "temai_goods_event".equals(pendingUri.getHost())) {
                endTime = System.currentTimeMillis();
                handler.sendMessageDelayed(
                        handler.obtainMessage(msg_afterOnResume, endTime), 500);
            }
        }

        Context context = getContext();
        if (subscribeManager != null && context != null) {
            subscribeManager.init(context);
        }
    }

    /**
     * A pending goods event is reported at once, and the delayed report cancelled, only when the
     * host Activity is finishing. On an ordinary pause the event waits for the next resume.
     */
    public final void onPause() {
        paused = true;
        // report the pending goods event when the activity is finishing
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    handler.removeMessages(msg_afterOnResume);
                    reportUriEvent(pendingUri, true);
                }
            }
        }

        if (subscribeManager != null) {
            subscribeManager.onPause();
        }
    }

    /**
     * Releases the share handler, the download listeners and the ad helper. Listeners are unbound
     * only while the context is still alive and the map is non-empty.
     */
    public final void onDestroy() {
        shareHandler.unregister();

        if (pendingCallbacks != null) {
            Context context = getContext();
            if (context != null) {
                if (pendingCallbacks.size() > 0) {
                    for (Map.Entry<Long, Object> entry : pendingCallbacks.entrySet()) {
                        if (entry != null) {
                            downloadManager.getDownloadHelper().unbind(
                                    entry.getKey(),
                                    (DownloadStatusListener) entry.getValue());
                        }
                    }
                    pendingCallbacks.clear();
                    pendingCallbacks = null;
                }
            }
        }

        if (subscribeManager != null) {
            subscribeManager.onDestroy();
            subscribeManager = null;
        }
    }

    private WebView getWebView() {
        WebView res = null;
        if (webViewRef != null) {
            res = webViewRef.get();
        }
        return res;
    }

    private Context getContext() {
        Context res = null;
        if (contextRef != null) {
            res = contextRef.get();
        }
        return res;
    }

    /**
     * The provider fills a new map, and only the entry for the requested key is read. An empty key
     * or a null provider returns null.
     */
    private Object getAdValue(String key) {
        HashMap<String, Object> params = new HashMap<>();
        if (key.length() != 0) {
            if (valueProvider != null) {
                valueProvider.provide(key, params);
            }
        }
        return params.get(key);
    }

    /**
     * The JSON text is passed as a JavaScript object literal to the page's
     * ToutiaoJSBridge._handleMessageFromToutiao. Nothing happens when the WebView is gone.
     */
    void sendJsMessage(JSONObject msg) {
        if (msg == null) {
            return;
        }

        String script;
        WebView webView = getWebView();
        if (webView != null) {
            script = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + msg.toString() + ")";
            WebViewUtils.load(webView, script);

            Logger.v(logTag, "js_msg " + script);
        }
    }

    /**
     * Accepts two forms. The bare dispatch_message URL asks the page to hand over its queue. The
     * setresult URL then delivers that queue as Base64 JSON, and each valid entry is posted to
     * onMessage as its own handler message.
     */
    public final void dispatchBridgeMessage(String message) {
        if (message == null)
            return;
        if (!message.startsWith("bytedance://")) {
            return;
        }
        try {
            // fast path
            if (message.equals("bytedance://dispatch_message/")) {
                WebView webView = getWebView();
                if (webView != null) {
                    WebViewUtils.load(webView, "javascript:ToutiaoJSBridge._fetchQueue()");
                }
                return;
            }
            // format: bytedance://private/setresult/SCENE_FETCHQUEUE&<base64 payload>
            String prefix = "bytedance://private/setresult/";
            if (!message.startsWith(prefix)) {
                return;
            }

            int offset = prefix.length();
            int delimiter = message.indexOf('&', offset);
            // The search starts at offset 30, so indexOf returns either -1 or at least 30. This
            // check therefore rejects only a missing '&'.
            if (delimiter <= 0) {
                return;
            }
            String scene = message.substring(offset, delimiter);
            String payload = message.substring(delimiter + 1);

            if (!scene.equals("SCENE_FETCHQUEUE") || payload.length() <= 0) {
                return;
            }

            try {
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
                String decoded = new String(Base64.decode(payload, Base64.NO_WRAP));
                Logger.d(logTag, decoded);

                JSONArray array = new JSONArray(decoded);
                int len = array.length();
                JSONObject json;
                JsMessage msg;
                Message dispatchMsg;
                for (int i = 0; i < len; ++i) {
                    // getJSONObject and getString throw on a malformed entry, which abandons the
                    // rest of the array. Entries before it have already been posted.
                    json = array.getJSONObject(i);
                    msg = new JsMessage();
                    msg.msgType = json.getString("__msg_type");
                    // The null fallback gives entries without __callback_id a null id, and
                    // onMessage then sends no reply for most calls.
                    msg.callbackId = json.optString("__callback_id", null);
                    msg.funcName = json.optString("func");
                    msg.params = json.optJSONObject("params");
                    msg.jsSdkVersion = json.optInt("JSSDK");
                    // Entries without a message type or a function name are skipped.
                    if (!(TextUtils.isEmpty(msg.msgType)
                            || TextUtils.isEmpty(msg.funcName))) {
                        dispatchMsg = handler.obtainMessage(msg_dispatchBridgeMsg);
                        dispatchMsg.obj = msg;
                        handler.sendMessage(dispatchMsg);
                    }
                }
            } catch (Exception e) {
                Logger.w(logTag, "failed to parse jsbridge msg queue " + payload);
            }
        } catch (Exception ignored) { }
    }

    /**
     * Returns true when the result is ready to send now, with code 0 set on parameter, URL or
     * lookup failures. Returns false when JsCallback.authorize returned null, after marking the
     * result async. client_id is preferred whenever that key is present; otherwise clientID is
     * read.
     */
    private boolean authorizeClient(JSONObject args, JsCallResult result) throws Exception {
        boolean done = true;
        String clientId = "";
        if (args != null) {
            if (args.has("client_id")) {
                clientId = args.optString("client_id");
            } else {
                clientId = args.optString("clientID");
            }
        }
        if (TextUtils.isEmpty(clientId)) {
            result.setCode(0);
            result.setRetMessage("JSB_PARAM_ERROR");
        } else {
            WebView webView = getWebView();
            String urlStr = "";
            if (webView != null) {
                urlStr = webView.getUrl();
            }
            // getUrl may return null, and TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(urlStr)) {
                result.setCode(0);
            } else {
                final String finalUrlStr = urlStr;
                if (UrlUtils.isValidUrl(finalUrlStr)) {
                    try {
                        Uri uri = Uri.parse(finalUrlStr);
                        String host = uri.getHost();
                        if (JsCallback.getInstance().authorize(host, clientId, result,
                                new JsCallbackAdapter(this)) == null) {
                            result.markAsync();
                            done = false;
                        }
                    } catch (Exception e) {
                        result.setCode(0);
                        result.setRetMessage("JSB_FAILED");
                    }
                } else {
                    result.setCode(0);
                }
            }
        }

        return done;
    }

    private WebViewExtras getWebViewExtras() {
        WebViewExtras res = null;
        if (extrasRef != null) {
            res = extrasRef.get();
        }
        return res;
    }

    /**
     * provide should put the value for key into params, because getAdValue reads back only
     * params.get(key).
     */
    public interface JsValueProvider {
        void provide(String key, HashMap<String, Object> params);
    }

    /**
     * Requires a valid URL with a host and hands the host to UrlInterceptor.isTrustedUrl. Any
     * parse failure returns false.
     */
    public static boolean isTrustedUrl(String url) {
        if (!UrlUtils.isValidUrl(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null) {
                return false;
            }
            return UrlInterceptor.isTrustedUrl(host);
        } catch (Exception e) {
            // fall through
        }
        return false;
    }

    private void openSchemeUrl(JSONObject args) {
        try {
            Activity activity = null;
            Context context = null;
            if (contextRef != null)
                context = contextRef.get();
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null)
                return;

            String type = args.optString("type");
            if (TextUtils.isEmpty(type))
                return;
            if (type.indexOf(':') >= 0)
                return;
            String url = "sslocal://" + type;
            Map<String, String> params = new HashMap<>();
            JSONObject jsonParams = args.optJSONObject("args");
            if (jsonParams != null && jsonParams.length() > 0) {
                Iterator<String> iterator = jsonParams.keys();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    params.put(key, String.valueOf(jsonParams.get(key)));
                }
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                url = UrlUtils.appendParam(url, param.getKey(), param.getValue());
            }
            Logger.v(logTag, "js open: " + url);

            AdWebViewServices.getSchemeOpener().openScheme(url);
        } catch (Exception ignored) { }
    }

    @Override
    public final void notifyGameComplete(String url) {
        // Unlike the start and progress calls, an empty URL is still sent here. A null URL reaches
        // the page as the string "null".
        WebView webView = getWebView();
        if (webView != null) {
            WebViewUtils.load(webView, "javascript:onGameComplete(" + toJsString(url) + ")");
        }
    }

    @Override
    public final void notifyGameProgress(String url, int progress) {
        WebView webView = getWebView();
        if (webView != null && !TextUtils.isEmpty(url)) {
            // progress is inserted as a quoted JavaScript string, so 42 arrives as '42'.
            WebViewUtils.load(webView, "javascript:onGameProgress(" + toJsString(url) + ",'" + progress + "')");
        }
    }

    @Override
    public final void notifyGameStart(String url) {
        WebView webView = getWebView();
        if (webView != null && !TextUtils.isEmpty(url)) {
            WebViewUtils.load(webView, "javascript:onGameStart(" + toJsString(url) + ")");
        }
    }

    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * One entry parsed from the page's queue. onMessage acts only when msgType is "call", and a
     * null or empty callbackId means most calls get no reply.
     */
    public static final class JsMessage {
        public String msgType;
        public String callbackId;
        public String funcName;
        public JSONObject params;
        public int jsSdkVersion;	// JSSDK Version
    }
}
