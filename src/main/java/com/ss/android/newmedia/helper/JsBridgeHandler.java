package com.ss.android.newmedia.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.ttcjpaysdk.base.CheckoutCounter;
import com.android.ttcjpaysdk.base.CheckoutCounterParams;
import com.bytedance.common.antifraud.AntiFraudManager;
import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.clipboard.ClipboardCompat;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.StatEvent;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.auth.QzoneShareHelper;
import com.ss.android.account.v2.AccountService;
import com.ss.android.ad.utils.DeviceFeatureUtils;
import com.ss.android.article.base.download.DownloadInitializer;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.config.context.NonPersistentSettings;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.AppConfig;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.performance.ActivityUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.download.api.callback.status.DownloadStatusListener;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.newmedia.model.JsConfig;
import com.ss.android.newmedia.pay.PaySigner;
import com.ss.android.newmedia.score.ScoreManager;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.permission.PermissionManager;
import com.ss.android.common.util.UrlUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandlerCallback so that the WeakHandler built in the constructor delivers every
 * posted message to handleMsg on the main looper. Subclasses can widen the bridge by overriding
 * the fill*MethodNames lists, handleCommand, isBrowserContext, getCustomAppName, onPrepareParams
 * and shouldDispatchImmediately.
 */
public class JsBridgeHandler implements WeakHandler.WeakHandlerCallback {

    private static final String TAG = "f";
    /**
     * The codes 10, 11 and 12 share one handler and are told apart only by msg.what, so each must
     * stay distinct.
     */
    private static final int MSG_LOCAL_URI = 10;

    protected WeakReference<Context> contextRef;
    protected WeakReference<WebView> webViewRef;
    protected Handler handler;
    /**
     * Static registry of live bridges. The constructor adds each instance and destroy removes it,
     * and onJsConfigLoaded walks it to answer a config call that was waiting for a network load.
     */
    public static WeakContainer<JsBridgeHandler> instances = new WeakContainer<>();

    protected WeakReference<AlertDialogHelper> dialogRef;

    protected WeakReference<Fragment> fragmentRef;

    /**
     * Completes a deferred "config" call. Only an instance whose pendingConfigKey equals key and
     * that still has a callback id qualifies. Both pending fields are cleared before the host is
     * compared, so a page that has since moved to another host loses the pending call and gets no
     * reply. Otherwise the page receives code 1 when a config arrived and 0 when it is null, and
     * the config, even a null one, replaces instance.jsConfig. The key is the one
     * checkAuthorization built with JsConfig.buildKey(host, clientId).
     */
    static void onJsConfigLoaded(String key, JsConfig jsConfig, String configHost) {
        if (Logger.debug()) {
            Logger.d(TAG, "onJsConfigLoaded " + key);
        }
        for (JsBridgeHandler instance : instances) {
            if (instance != null && key != null && key.equals(instance.pendingConfigKey)
                && !StringUtils.isEmpty(instance.pendingCallbackId)) {
                String callbackId = instance.pendingCallbackId;
                instance.pendingConfigKey = null;
                instance.pendingCallbackId = null;
                WebView webView = instance.getWebView();
                // The reply goes only to the page now showing. It must be on http(s) and its host
                // must equal configHost exactly, so a subdomain does not match.
                String currentUrl = webView != null ? webView.getUrl() : null;
                if (!StringUtils.isEmpty(currentUrl) && UrlUtils.isHttpUrl(currentUrl)) {
                    try {
                        Uri uri = Uri.parse(currentUrl);
                        String host = uri.getHost();
                        if (host != null && host.equals(configHost)) {
                            JSONObject jsonRet = new JSONObject();
                            jsonRet.put("code", jsConfig != null ? 1 : 0);
                            instance.jsConfig = jsConfig;
                            instance.sendCallback(callbackId, jsonRet);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public interface OnDomReadyListener {
        void onDomReady();
    }

    /**
     * Functions that any page may call, with or without a config or a trusted host, because
     * handleMsg falls back to this list last. For pages at JSSDK 2 or above they are also
     * advertised in appInfo's supportList.
     */
    protected void fillPublicMethodNames(List<String> list) {
        list.add("config");
        list.add("appInfo");
        list.add("login");
        list.add("close");
        list.add("shareInfo");
        list.add("gallery");
        list.add("toggleGalleryBars");
        list.add("slideShow");
        list.add("relatedShow");
        list.add("adImageShow");
        list.add("adImageClick");
        list.add("adImageLoadFinish");
        list.add("toast");
        list.add("slideDownload");
        list.add("requestChangeOrientation");
        list.add("openCommodity");
        list.add("adInfo");
        list.add("share_board");
        list.add("showMapDialog");
        list.add("reportPageEnterEvent");
        list.add("stayPageEnterEvent");
        list.add("takePicture");
        list.add("shareToFriends");
        list.add("sendEventWithParams");
        list.add("payTriggerCheckoutCounter");
        list.add("cancel_success");
        list.add("call_dialog");
        list.add("onPKCarChange");
    }

    /**
     * These names are only advertised in appInfo's supportList. handleMsg never checks this list,
     * so a page may call them only from a trusted host or when its JsConfig.callApis lists them.
     */
    protected void fillProtectedMethodNames(List<String> list) {
        list.add("isAppInstalled");
        list.add("share");
        list.add("open");
        list.add("openThirdApp");
        list.add("copyToClipboard");
        list.add("encrypt");
        list.add("decrypt");
        list.add("deviceInfo");
    }

    /**
     * Accepted without a config for pages that report a JSSDK below 2, unless the
     * forceJsPermission setting is above 0. They are also the supportList sent to such pages.
     */
    protected void fillLegacyMethodNames(List<String> list) {
        list.add("isAppInstalled");
        list.add("appInfo");
        list.add("login");
        list.add("share");
        list.add("open");
        list.add("close");
        list.add("gallery");
    }

    /**
     * Both arrays are filled once, lazily, by the first appInfo call (guarded by methodsLoaded).
     * publicMethods holds the public and protected names together, and legacyMethods holds the
     * legacy names.
     */
    private final JSONArray publicMethods = new JSONArray();
    private final JSONArray legacyMethods = new JSONArray();
    private boolean methodsLoaded = false;

    /**
     * Cache kept per instance, keyed by "public", "protected" or "legacy". An unknown key yields a
     * fresh empty list that is never cached.
     */
    private HashMap<String, List<String>> methodCache = new HashMap<>();

    /**
     * Builds each list once by calling the overridable fill method, then reuses it. A subclass
     * change to a fill method therefore takes effect only on instances that have not queried that
     * part yet.
     */
    private List<String> getMethodNames(String part) {
        List<String> lst = methodCache.get(part);
        if (lst != null) {
            return lst;
        }
        lst = new ArrayList<>();
        boolean found = false;
        if ("public".equals(part)) {
            fillPublicMethodNames(lst);
            found = true;
        } else if ("protected".equals(part)) {
            fillProtectedMethodNames(lst);
            found = true;
        } else if ("legacy".equals(part)) {
            fillLegacyMethodNames(lst);
            found = true;
        }
        if (found) {
            methodCache.put(part, lst);
        }
        return lst;
    }

    /**
     * A third ContextDataProvider, asked after the context and the fragment, so its entries win on
     * a shared key.
     */
    protected ContextDataProvider queryProvider;

    /**
     * Whitelist of hosts that isAllowedUri accepts. Only the keys are read. A host handled in
     * handleUri but missing here never reaches it through reportLocalEvent. The concurrent map
     * lets other code add hosts while a check is running.
     */
    protected static Map<String, Boolean> LOCAL_COMMAND_MAP = new ConcurrentHashMap<>();

    static {
        LOCAL_COMMAND_MAP.put("log_event", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("download_app", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("disable_swipe", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("enable_swipe", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("disable_overlay", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("view_image_list", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("refresh_user_info", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("close_current_page", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("private", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("dispatch_message", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("domReady", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("ugc_act", Boolean.TRUE);
        LOCAL_COMMAND_MAP.put("auto_dispatch_message", Boolean.TRUE);
    }


    protected WeakReference<LargeImageListener> imageLoaderRef;
    protected BasicEventHelper eventHelper;
    protected DownloadStatusListener downloadListener;
    protected Map<Long, DownloadProgressListener> downloadListeners = new HashMap<>();
    /**
     * Null when the constructor got a null context. checkAuthorization then answers code 0 to
     * every config call.
     */
    protected JsSdkConfigManager bridgeController;

    /**
     * One entry from the page's message queue. Only msgType "call" is acted on. callbackId may be
     * null, in which case most replies are skipped. sdkVersion comes from "JSSDK" and is 0 when
     * that field is absent, which puts the page on the legacy permission path.
     */
    public static final class JsMessage {
        public String msgType;
        public String callbackId;
        public String funcName;
        public JSONObject params;
        public int sdkVersion;
    }

    /**
     * Binds a progress listener to a download id and keeps it in downloadListeners until
     * releaseDownloadListeners unbinds it. The map is recreated here because releasing sets it to
     * null. Nothing is bound without a live Activity, an id and non-empty jsonData.
     */
    public final void bindDownloadTask(Long id, String jsonData) {
        if (downloadListeners == null) {
            downloadListeners = new HashMap<Long, DownloadProgressListener>();
        }
        if (getActivity() == null || id == null || StringUtils.isEmpty(jsonData)) {
            return;
        }
        DownloadProgressListener dpl = new DownloadProgressListener();
        DownloadInitializer.getDownloadManager().getDownloadHelper().bind(id, dpl, jsonData, 4, null);
        downloadListeners.put(id, dpl);
    }

    /**
     * Calls the page's global onGameComplete with the callback id as a quoted JavaScript string.
     * Unlike notifyGameProgress, it does not skip an empty id.
     */
    public final void notifyGameComplete(String callbackId){
        WebView webView = getWebView();
        if(webView != null){
            webView.loadUrl("javascript:onGameComplete('" + callbackId + "')");
        }
    }

    /**
     * The progress percentage is passed as a quoted string, for example
     * onGameProgress('cb1','40').
     */
    public final void notifyGameProgress(String callbackId,int progress){
        WebView webView = getWebView();
        if(webView != null && !StringUtils.isEmpty(callbackId)){
            webView.loadUrl("javascript:onGameProgress('" + callbackId + "','" + progress + "')");
        }
    }

    /**
     * Unbinds every listener and then drops the map. When the Activity is already gone it returns
     * early and leaves the bindings in place. A later bindDownloadTask starts a new map.
     */
    public final void releaseDownloadListeners() {
         if (downloadListeners == null || getActivity() == null || downloadListeners.size() <= 0) {
             return;
         }
         for (Map.Entry<Long, DownloadProgressListener> item : downloadListeners.entrySet()) {
             if (item != null) {
                 DownloadInitializer.getDownloadManager().getDownloadHelper().unbind(item.getKey(), item.getValue());
             }
         }
         downloadListeners.clear();
         downloadListeners = null;
    }

    public static boolean isAllowedUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            if (!TextUtils.equals("bytedance", uri.getScheme())) {
                return false;
            }
            String eventName = uri.getHost();
            if (LOCAL_COMMAND_MAP.containsKey(eventName)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * The prefix test is case-sensitive, and the accepted flag returned by reportLocalEvent is
     * dropped.
     */
    public final void dispatchUrl(String url) {
        if (url == null || !url.startsWith("bytedance://")) {
            return;
        }
        reportLocalEvent(url);
    }

    /**
     * Validates the URL and posts it as MSG_LOCAL_URI instead of handling it inline, so handleUri
     * always runs later on the main looper in posting order. The returned true means the URL was
     * accepted and queued, not that it was handled.
     */
    @JavascriptInterface
    private boolean reportLocalEvent(String url) {
        Logger.d(TAG, "reportLocalEvent: " + url);
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            boolean ok = false;
            Uri uri = Uri.parse(url);
            if (isAllowedUri(uri)) {
                ok = true;
                Message msg = handler.obtainMessage(MSG_LOCAL_URI);
                msg.obj = uri;
                handler.sendMessage(msg);
            }
            return ok;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The permission config of the current page. checkAuthorization sets it when a cached config
     * exists, and onJsConfigLoaded sets it after a load. Its callApis admits calls from untrusted
     * hosts and its infoApis controls whether appInfo reveals the device and user ids.
     */
    private JsConfig jsConfig = null;

    /**
     * Time of the last accepted refresh_user_info URL, used to throttle account refreshes to one
     * per 3000 ms.
     */
    private long lastRefreshTime = 0;

    public void handleUri(Uri uri) {
        try {
            String host = uri.getHost();
            if ("log_event".equals(host)) {
                String category = uri.getQueryParameter("category");
                String tag = uri.getQueryParameter("tag");
                String label = uri.getQueryParameter("label");

                // value and ext_value stay 0 when missing or not numeric, because parseLong throws
                // on null and on text such as "abc" and the catch keeps the default.
                long value = 0;
                long extValue = 0;
                JSONObject extra = null;

                try {
                    value = Long.parseLong(uri.getQueryParameter("value"));
                } catch (Exception e) {

                }

                try {
                    extValue = Long.parseLong(uri.getQueryParameter("ext_value"));
                } catch (Exception e) {

                }

                // Malformed extra JSON is ignored here. It is then replaced by an empty object, so
                // the ad markers are always attached.
                String extraStr = uri.getQueryParameter("extra");
                if (!StringUtils.isEmpty(extraStr)) {
                    try {
                        extra = new JSONObject(extraStr);
                    } catch (Exception e) {

                    }
                }
                // Logged under the page's category, marked as an ad event from the web bridge.
                if (extra == null) {
                    extra = new JSONObject();
                }
                try {
                    extra.put("is_ad_event", "1");
                    extra.put("ad_event_source", 4);
                } catch (Exception ignored) {
                }
                // An empty category is logged under "umeng".
                EventLogger.onEvent(contextRef.get(), StringUtils.isEmpty(category) ? "umeng" : category, tag, label,
                        value, extValue, extra);
            } else if ("download_app".equals(host)) {
                // Adds the current page URL as referer_url beside the download URL in ext_json.
                // From Android M on, the download is left to FeedbackPermissionCallback after the
                // storage permissions are requested. With a context that is not an Activity,
                // nothing happens on those versions.
                String name = uri.getQueryParameter("app_name");
                String url = uri.getQueryParameter("download_url");
                JSONObject extraJsonObj = new JSONObject();
                JSONObject mExtJsonObj = new JSONObject();
                try {
                    mExtJsonObj.put("url", url);
                    if(webViewRef!=null && webViewRef.get()!=null){
                        mExtJsonObj.put("referer_url", webViewRef.get().getUrl());
                    }
                    extraJsonObj.put("label", "jsbridge");
                    extraJsonObj.put("ext_json", mExtJsonObj);

                } catch (Exception e) {

                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (contextRef.get() instanceof Activity) {
                        PermissionManager.getInstance().requestPermissions((Activity) contextRef.get(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                                new FeedbackPermissionCallback(this, url, name, extraJsonObj));
                    }
                } else {
                    WebDownloadUtils.startDownloadDefault(url, name, contextRef.get(), extraJsonObj);
                }
            } else if ("disable_swipe".equals(host)) {
                // Swipe-back is toggled only when the hosting context implements SwipeBackControl.
                // Otherwise the URL has no effect.
                Context context = contextRef != null? contextRef.get() : null;
                if (context instanceof SwipeBackControl) {
                    ((SwipeBackControl) context).disableSwipeBack();
                }
            } else if ("enable_swipe".equals(host)) {
                Context context = contextRef != null? contextRef.get() : null;
                if (context instanceof SwipeBackControl) {
                    ((SwipeBackControl) context).enableSwipeBack();
                }
            } else if ("view_image_list".equals(host)) {
                try {
                    // Uses the loader from setImageLoader first and falls back to the context
                    // itself. Without either, the URL is ignored.
                    LargeImageListener loader = imageLoaderRef != null ? imageLoaderRef.get()
                            : null;
                    if (loader == null) {
                        Context ctx = contextRef != null? contextRef.get() : null;
                        if (ctx instanceof LargeImageListener) {
                            loader = (LargeImageListener) ctx;
                        }
                    }
                    if (loader != null) {
                        List<ImageInfo> imageList = new ArrayList<>();
                        int index = parseImageList(uri, imageList);

                        if (!imageList.isEmpty()) {
                            loader.showLargeImage(imageList, index, "NONE");
                        }
                    }
                } catch (Exception e) {

                }
            } else if ("refresh_user_info".equals(host)) {
                // Example: with refreshes accepted at 10000 ms, a URL at 12000 ms (elapsed 2000)
                // is skipped and one at 13500 ms (elapsed 3500) refreshes again. lastRefreshTime
                // moves only when a refresh happens, and a lost context skips the refresh without
                // touching it.
                long elapsed = 0;
                long now = System.currentTimeMillis();
                elapsed = now - lastRefreshTime;
                Context context = contextRef != null? contextRef.get() : null;
                if (context != null) {
                    if (elapsed > 3000) {
                        lastRefreshTime = now;
                        SpipeData.getInstance().refreshAccountState();
                    }
                }
            } else if ("close_current_page".equals(host)) {
                closeCurrentPage(null);
            } else if ("private".equals(host) || "dispatch_message".equals(host)) {
                // The whole URI text is handed over, and handleBridgeUrl matches exact string
                // forms, so the host and path spelling must match what it expects.
                handleBridgeUrl(uri.toString());
            } else if ("ugc_act".equals(host)) {
                // The selected activity is returned as the Activity result before the page closes.
                // closeCurrentPage finishes only browser contexts, so elsewhere the result is set
                // but the page stays.
                String id = uri.getQueryParameter("act_id");
                String name = uri.getQueryParameter("name");
                String isNew = uri.getQueryParameter("is_new");
                Context context = contextRef != null? contextRef.get() : null;
                if (context != null) {
                    if (context instanceof Activity) {
                        Intent intent = new Intent();
                        intent.putExtra("act_id", id);
                        intent.putExtra("name", name);
                        intent.putExtra("is_new",isNew);
                        ((Activity) context).setResult(Activity.RESULT_OK,intent);
                    }
                }
                closeCurrentPage(null);
            } else if ("auto_dispatch_message".equals(host)) {
                // A non-numeric user_id makes Long.valueOf throw, which the outer catch logs. The
                // subscribed flag is true unless the full URI text contains "unlike" anywhere,
                // including in other parameters.
                String id = uri.getQueryParameter("user_id");
                if (!TextUtils.isEmpty(id)) {
                    SubscribeDataManager.setSubscribed(Long.valueOf(id).longValue(),
                            !uri.toString().contains("unlike"));
                }
            } else if ("domReady".equals(host)) {
                Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
                if (fragment instanceof OnDomReadyListener) {
                    ((OnDomReadyListener) fragment).onDomReady();
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "handleUri exception: " + e);
        }
    }

    // Inflates the base64 "data" parameter into image infos and returns the "index" parameter.
    private static int parseImageList(Uri uri, List<ImageInfo> imageList) {
        int index = 0;
        try {
            String data = uri.getQueryParameter("data");
            if (StringUtils.isEmpty(data)) {
                return 0;
            }
            // Expects URL-safe base64 of zlib-deflated JSON, decompressed in a single inflate call
            // into the shared 8192-byte buffer. The synchronized block guards that static buffer.
            // A result of 0 bytes, or one that fills the whole buffer and so may be cut off, is
            // rejected with index 0 and no images.
            byte[] bytes = Base64.decode(data, Base64.URL_SAFE);
            Inflater decompresser = new Inflater();
            decompresser.setInput(bytes);
            String content;
            synchronized (inflateBuffer) {
                int size = decompresser.inflate(inflateBuffer);
                decompresser.end();
                if (size <= 0 || size >= inflateBuffer.length) {
                    return 0;
                }
                content = new String(inflateBuffer, 0, size, "UTF-8");
            }
            JSONArray datas = new JSONArray(content);
            int count = datas.length();
            for (int i = 0; i < count; i++) {
                imageList.add(ImageInfo.fromJson(datas.getJSONObject(i), false));
            }

            // Images are added before the index is read. A non-numeric index therefore throws
            // after the list is filled, and the caller still shows the images starting at 0.
            String idxStr = uri.getQueryParameter("index");
            if (!StringUtils.isEmpty(idxStr)) {
                index = Integer.parseInt(idxStr);
            }
        } catch (Exception e) {
            Logger.w(TAG, "view_image_list exception: " + e);
        }
        return index;
    }

    /**
     * Cancels any pending score task and unregisters from instances, so onJsConfigLoaded no longer
     * reaches this bridge.
     */
    public void destroy() {
        closeScorePanel();
        instances.remove(this);
    }

    /**
     * The handler is always bound to the main looper, whatever thread builds the bridge, so every
     * posted message is handled on the UI thread. settingsHolder is read even for a null context,
     * and isTrustedUrl depends on it.
     */
    public JsBridgeHandler(Context context, DownloadStatusListener downloadListener) {
        contextRef = new WeakReference<>(context);
        handler = new WeakHandler(Looper.getMainLooper(), this);
        this.downloadListener = downloadListener;
        if (context != null) {
            bridgeController = JsSdkConfigManager.getInstance(context);
        }
        instances.add(this);
        settingsHolder = NonPersistentSettings.getInstance(context);
    }

    /**
     * Held weakly. Every method that needs the view goes through getWebView and does nothing once
     * the view has been collected.
     */
    public final void setWebView(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * A null fragment clears the reference, which turns off domReady delivery and fragment context
     * data.
     */
    public final void setFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        } else {
            fragmentRef = null;
        }
    }

    public final void setQueryProvider(ContextDataProvider provider) {
        queryProvider = provider;
    }

    /**
     * A null loader clears any earlier one, so gallery requests fall back to the hosting Activity
     * or context.
     */
    public final void setImageLoader(LargeImageListener loader) {
        imageLoaderRef = null;
        if (loader != null) {
            imageLoaderRef = new WeakReference<LargeImageListener>(loader);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {


            case MSG_LOCAL_URI:
                try {
                    Uri uri = null;
                    if (msg.obj instanceof Uri) {
                        uri = (Uri) msg.obj;
                    }

                    if (uri != null) {
                        handleUri(uri);
                    }
                } catch (Exception e) {

                }
                break;
            case MSG_JS_MESSAGE_ARRIVED:
                if (msg.obj instanceof JsMessage) {
                    try {
                        JsMessage callJsMsg = (JsMessage) msg.obj;
                        if ("call".equals(callJsMsg.msgType)) {
                            JSONObject retJson = new JSONObject();
                            // config is answered before any permission check. A message without a
                            // callback id is dropped. When checkAuthorization returns false, a
                            // network config load is pending and onJsConfigLoaded replies later.
                            if ("config".equals(callJsMsg.funcName)) {
                                pendingConfigKey = null;
                                pendingCallbackId = null;
                                if (!StringUtils.isEmpty(callJsMsg.callbackId) &&
                                        checkAuthorization(callJsMsg.callbackId, callJsMsg.params, retJson)) {
                                    sendCallback(callJsMsg.callbackId, retJson);
                                }
                                break;
                            }

                            WebView webView = getWebView();
                            String currentUrl = webView != null ? webView.getUrl() : null;

                            JsConfig jsConfig = this.jsConfig;
                            // A trusted host authorizes everything. Otherwise a JSSDK below 2 with
                            // forceJsPermission off uses the legacy list, and any other page needs
                            // JsConfig.callApis, with the public list as the last fallback.
                            // Example: a JSSDK 1 page calling "share" passes through the legacy
                            // list, while a JSSDK 2 page without a config gets code -1, since
                            // "share" is not public.
                            boolean checkByUrl = isTrustedUrl(currentUrl);
                            boolean authorized = false;
                            if (checkByUrl) {
                                authorized = true;
                            } else {
                                boolean forceJsCompact = AppSettings2.getInstance(
                                        MainProcessApp.getAppContext()).forceJsPermission.value.intValue() > 0;
                                if (!forceJsCompact && callJsMsg.sdkVersion < 2) {
                                    List<String> legacyList = getMethodNames("legacy");
                                    if (legacyList != null && legacyList.contains(callJsMsg.funcName)) {
                                        authorized = true;
                                    }
                                } else {
                                    if (jsConfig != null && jsConfig.callApis.contains(callJsMsg.funcName)) {
                                        authorized = true;
                                    }
                                }
                                if (!authorized) {
                                    List<String> list = getMethodNames("public");
                                    if (list != null && list.contains(callJsMsg.funcName)) {
                                        authorized = true;
                                    }
                                }
                            }

                            // appInfo, gps_authorization_status and is_hole_screen_device are
                            // answered before the authorization check, so pages on any host get
                            // them. appInfo still hides the ids that are not permitted.
                            if ("appInfo".equals(callJsMsg.funcName)) {
                                if (!StringUtils.isEmpty(callJsMsg.callbackId)) {
                                    fillAppInfo(retJson, callJsMsg.sdkVersion, jsConfig,
                                            checkByUrl);
                                    sendCallback(callJsMsg.callbackId, retJson);
                                }
                                break;
                            } else if ("gps_authorization_status".equals(callJsMsg.funcName)) {
                                String callbackId = callJsMsg.callbackId;
                                try {
                                    // Sends code and status 1 when location is on and 0 when it is
                                    // off. When it is off, it also shows a one-button dialog
                                    // telling the user to enable location, if an Activity is
                                    // present.
                                    boolean locationEnabled = LocationHelper.isLocationEnabled(getActivity());
                                    int statusCode = locationEnabled ? 1 : 0;
                                    retJson.put("code", statusCode);
                                    retJson.put("status", statusCode);
                                    sendCallback(callbackId, retJson);
                                    if (!locationEnabled) {
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            new AlertDialogHelper.CommonDialogBuilder(activity).setTitle("定位服务未开启").
                                                    setMessage("请去设置-应用管理-开启定位权限").
                                                    setPositiveButton("知道了", null).show();
                                        }
                                    }
                                } catch (Exception e1) {
                                    ThrowableExtension.printStackTrace(e1);
                                }
                                break;
                            } else if ("is_hole_screen_device".equals(callJsMsg.funcName)) {
                                String callbackId = callJsMsg.callbackId;
                                try {
                                    // A notch reported by the device config or by the Activity
                                    // counts first. Other special screens are checked only when
                                    // neither reports one. Both code and data carry 1 or 0.
                                    boolean isHoleScreenDev = (DeviceFeatureUtils.hasNotchByConfig() || DeviceFeatureUtils.hasNotch(
                                            getActivity()));
                                    if (!isHoleScreenDev) {
                                        isHoleScreenDev = DeviceFeatureUtils.isSpecialScreen(getActivity());
                                    }
                                    int res = isHoleScreenDev ? 1 : 0;
                                    retJson.put("code", res);
                                    retJson.put("data", res);
                                    sendCallback(callbackId, retJson);
                                } catch (Exception e1) {
                                    ThrowableExtension.printStackTrace(e1);
                                }
                                break;
                            }
                            // Refused calls always get code -1. sendCallback does not check the
                            // id, so even a call without a callback id produces an envelope.
                            if (!authorized) {
                                retJson.put("code", -1);
                                sendCallback(callJsMsg.callbackId, retJson);
                                break;
                            }
                            if ("deviceInfo".equals(callJsMsg.funcName)) {
                                String callbackId = callJsMsg.callbackId;
                                AntiFraudManager bdFraudManager = AntiFraudManager.getInstance(
                                        contextRef.get());
                                // The reply comes asynchronously through AntifraudResultCallback,
                                // which holds this bridge and the callback id.
                                bdFraudManager.requestAntiFraudData(new AntifraudResultCallback(this, callbackId));
                                break;
                            } else if ("refresh_user_info".equals(callJsMsg.funcName)) {
                                String callbackId = callJsMsg.callbackId;
                                try {
                                    SpipeData.getInstance().refreshAccountState();
                                    retJson.put("status", 1);
                                    sendCallback(callbackId, retJson);
                                } catch (Exception e1) {
                                    ThrowableExtension.printStackTrace(e1);
                                }
                                break;
                            }


                            // handleCommand returning true means retJson is the reply. Commands
                            // that returned false either reply later themselves (login, payment)
                            // or send nothing, and an unknown funcName also gets no reply.
                            boolean handled = handleCommand(callJsMsg, retJson);

                            if (!StringUtils.isEmpty(callJsMsg.callbackId) && handled) {
                                sendCallback(callJsMsg.callbackId, retJson);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                break;

            // A share with an image arrives here twice: once from ShareImageTask and once from the
            // 3500 ms timeout. Only the message whose requestId equals shareSeq dispatches, and
            // the increment makes the other stale. Example: shareSeq 4 becomes 5 with requestId 5;
            // the first arrival matches and moves shareSeq to 6, and the second (5 ≠ 6) only
            // dismisses the dialog.
            case MSG_SHARE_INFO_ARRIVED:
                if (msg.obj instanceof ShareInfo) {
                    ShareInfo shareInfo = (ShareInfo) msg.obj;
                    ProgressDialog pd = null;
                    if (shareInfo.dialogRef != null) {
                        pd = shareInfo.dialogRef.get();
                    }
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (ActivityUtils.isActivityAlive(getActivity())) {
                        if (shareInfo.requestId == shareSeq) {
                            shareSeq++;
                            dispatchShare(shareInfo);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final int MSG_JS_MESSAGE_ARRIVED = 11;
    private static final int MSG_SHARE_INFO_ARRIVED = 12;

    /**
     * One pending config call per bridge. A new config call clears it before checking again, so
     * only the most recent wait can be completed.
     */
    private String pendingConfigKey;
    private String pendingCallbackId;
    /**
     * Set by login and answered in onPageResume, which then clears both fields. A second login
     * before resuming replaces the first callback.
     */
    private String pendingLoginPlatform = null;
    private String pendingLoginCallback = null;

    /**
     * Accepts only http(s) URLs with a host. When the hostList setting is empty, a built-in set of
     * hosts applies, some matched exactly and others also with their subdomains. A non-empty
     * setting replaces that set entirely, and each entry is compared through isSameOrSubdomain.
     */
    public boolean isTrustedUrl(String url) {
        if (!UrlUtils.isHttpUrl(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null) {
                return false;
            }
            Set<String> hostSet = settingsHolder.hostList.value;
            if (hostSet == null || hostSet.isEmpty()) {
                return host.equals("s1.cdn-static.example") ||
                        host.equals("sdk-api.example") || host.endsWith(".sdk-api.example") ||
                        host.equals("news-portal.example") || host.endsWith(".news-portal.example") ||
                        host.equals("joke-community.example") || host.endsWith(".joke-community.example") ||
                        host.equals("fun-stories.example") || host.endsWith(".fun-stories.example") ||
                        host.equals("live-stream.example") || host.endsWith(".live-stream.example") ||
                        host.equals("short-video.example") || host.endsWith(".short-video.example") ||
                        host.equals("m.short-url.example") ||
                        host.endsWith(".car-app.example");
            }
            for (String cand : hostSet) {
                if (!TextUtils.isEmpty(cand)) {
                    if (isSameOrSubdomain(host, cand)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Equal names match. Otherwise a domain starting with "." must be a suffix, and any other
     * domain must follow a dot. Example: host a.b with domain b matches through ".b", host ab does
     * not, and host b with domain ".b" does not.
     */
    private static boolean isSameOrSubdomain(String host, String domain) {
        if (host.equals(domain)) {
            return true;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.endsWith("." + domain);
    }

    /**
     * Replaces any geo dialog already showing with a non-cancelable one. The page's permission
     * request is then settled only when GeolocationPermissionListener handles one of the two
     * buttons. With an empty origin or no Activity, the callback is never invoked.
     */
    public void showGeoPermissionDialog(final String origin,
                                        final GeolocationPermissions.Callback geoCallback) {
        if (StringUtils.isEmpty(origin) || geoCallback == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        AlertDialogHelper dialog = null;
        if (dialogRef != null) {
            dialog = dialogRef.get();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        AlertDialogHelper.CommonDialogBuilder builder = new AlertDialogHelper.CommonDialogBuilder(
                activity);
        builder.setTitle(R.string.mk);
        builder.setMessage(activity.getString(R.string.mj, origin));

        GeolocationPermissionListener listener = new GeolocationPermissionListener(this
                , geoCallback, origin);

        builder.setNegativeButton(R.string.mi, listener);
        builder.setPositiveButton(R.string.mh, listener);
        builder.setCancelable(false);
        dialog = builder.show();
        // Kept weakly so that dismissGeoDialog and the next request can close this dialog without
        // keeping it alive.
        dialogRef = new WeakReference<>(dialog);
    }

    public final void dismissGeoDialog() {
        AlertDialogHelper dialog = null;
        if (dialogRef != null) {
            dialog = dialogRef.get();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final WebView getWebView() {
        return webViewRef != null ? webViewRef.get() : null;
    }

    /**
     * Null for a context that is not an Activity, such as an application context. Activity-only
     * commands then report failure or do nothing.
     */
    public final Activity getActivity() {
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    /**
     * Asks the context, the fragment and queryProvider in that order, all writing into one map, so
     * a later provider overwrites an earlier value for the same key. An empty key returns null
     * without any query. A null key throws on length().
     */
    protected final Object getContextData(String key, Object... args) {
        HashMap<String, Object> result = new HashMap<>();
        if (key.length() != 0) {
            Context context = contextRef != null ? contextRef.get() : null;
            if (context instanceof ContextDataProvider) {
                ((ContextDataProvider) context).queryContextData(key,
                        args, result);
            }

            Fragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment instanceof ContextDataProvider) {
                ((ContextDataProvider) fragment).queryContextData(key,
                        args, result);
            }

            if (queryProvider != null) {
                queryProvider.queryContextData(key,
                        args, result);
            }
        }
        return result.get(key);
    }

    public final boolean isActivityValid() {
        return ActivityUtils.isActivityAlive(getActivity());
    }

    public interface ContextDataProvider {
        void queryContextData(String key, Object[] args,
                              HashMap<String, Object> result);
    }
    /**
     * Calls the page's global function with the JSON as a literal argument, for example
     * func({"a":1}). data must not be null, because its toString is called.
     */
    public final void evaluateJs(String func,
                                 JSONObject data) {
        WebView webView = getWebView();
        if (webView != null) {
            String js = "javascript:" + func + "(" + data.toString() + ")";
            WebViewScripts.executeScript(webView, js);

            if (Logger.debug()) {
                Logger.v(TAG, "js_msg " + js);
            }
        }
    }

    /**
     * The typeof guard makes the script a no-op on pages that never loaded the bridge object, so
     * messages to such pages are silently lost.
     */
    private void dispatchToBridge(JSONObject jsonObj) {
        WebView webView = getWebView();
        if (webView != null) {
            String js = "javascript:" +
                    "typeof ToutiaoJSBridge !== 'undefined' && " +
                    "ToutiaoJSBridge._handleMessageFromToutiao"
                    + "(" + jsonObj.toString() + ")";
            WebViewScripts.executeScript(webView, js);
            if (Logger.debug()) {
                Logger.v(TAG, "js_msg " + js);
            }
        }
    }

    public final void handleBridgeUrl(String url) {
        if (url == null) {
            return;
        }

        if (!url.startsWith("bytedance://")) {
            return;
        }

        try {
            if (url.equals("bytedance://dispatch_message/")) {
                WebView webView = getWebView();
                if (webView != null) {
                    String js = "javascript:" +
                            "typeof ToutiaoJSBridge !== 'undefined' && " +
                            "ToutiaoJSBridge._fetchQueue()";
                    WebViewScripts.executeScript(webView, js);
                }
            } else if (url.startsWith("bytedance://private/setresult/")) {
                // The scene runs from the prefix to the first '&' and the rest is the payload.
                // Without an '&', indexOf returns -1 and the URL is dropped. Only SCENE_FETCHQUEUE
                // with a non-empty payload is processed.
                int p = "bytedance://private/setresult/".length();
                int end = url.indexOf('&', p);
                if (end <= 0) {
                    return;
                }
                String scene = url.substring(p, end);
                String param = url.substring(end + 1);
                if (scene.equals("SCENE_FETCHQUEUE") && param.length() > 0) {
                    String data = null;
                    try {
                        // Decoded with the platform default charset. Because the catch sits
                        // outside the loop, an element without __msg_type makes getString throw
                        // and drops that element and all later ones, while the messages already
                        // posted stay posted.
                        data = new String(Base64.decode(param, Base64.NO_WRAP));
                        if (Logger.debug()) {
                            Logger.d(TAG, data);
                        }
                        JSONArray arr = new JSONArray(data);
                        int N = arr.length();
                        for (int i = 0; i < N; i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            JsMessage msg = new JsMessage();
                            msg.msgType = obj.getString("__msg_type");
                            msg.callbackId = obj.optString("__callback_id", null);
                            msg.funcName = obj.optString("func");
                            msg.params = obj.optJSONObject("params");

                            msg.sdkVersion = obj.optInt("JSSDK");

                            // Elements with an empty type or func are skipped one by one, unlike a
                            // missing __msg_type, which ends the whole batch.
                            if (StringUtils.isEmpty(msg.msgType) || StringUtils.isEmpty(msg
                                    .funcName)) {
                                continue;
                            }
                            Message handleMsg = handler.obtainMessage(MSG_JS_MESSAGE_ARRIVED);
                            handleMsg.obj = msg;
                            // When a subclass returns true, the message is handled synchronously
                            // on the current thread. Otherwise it is queued on the main looper
                            // after any messages already waiting.
                            if (shouldDispatchImmediately()) {
                                handler.dispatchMessage(handleMsg);
                            } else {
                                handler.sendMessage(handleMsg);
                            }
                        }
                    } catch (Exception e) {
                        if (Logger.debug()) {
                            Logger.w(TAG, "failed to parse jsbridge msg queue " + param);
                        } else {
                            Logger.w(TAG, "failed to parse jsbridge msg queue");
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    protected boolean shouldDispatchImmediately() {
        return false;
    }

    /**
     * Asks the registered url callback to transform data with sn. The code is 1 when the status is
     * 0 and the result is non-empty, -1 when the status is 0 and the result is empty, and 0 for
     * any other status. With no callback registered, the status stays 0 and the result null,
     * giving -1.
     */
    private static boolean decryptData(String data, String sn, JSONObject ret) {
        String newResult = null;
        int[] code = new int[1];
        if (GlobalCardModuleCallbacks.getUrlCallback() != null)
            newResult = GlobalCardModuleCallbacks.getUrlCallback().buildUrl(sn, data, code);
        try {
            if (code[0] == 0 && !TextUtils.isEmpty(newResult)) {
                ret.put("code", 1);
            } else if (code[0] == 0 && TextUtils.isEmpty(newResult)) {
                ret.put("code", -1);
            } else {
                ret.put("code", 0);
            }
            // the result string is wrapped in a JSON object under "value"
            JSONObject result = new JSONObject();
            // With a null result, org.json's put removes the key, so data becomes an empty object.
            result.put("value", newResult);
            ret.put("data", result);

        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Same code mapping as decryptData, using buildSignedUrl. The callback lookup sits inside the
     * try block here, yet only JSONException is caught.
     */
    private static boolean encryptData(String data, String sn, JSONObject ret) {
        String newResult = null;
        int[] code = new int[1];
        try {
            if (GlobalCardModuleCallbacks.getUrlCallback() != null)
                newResult = GlobalCardModuleCallbacks.getUrlCallback().buildSignedUrl(sn, data, code);
            if (code[0] == 0 && !TextUtils.isEmpty(newResult)) {
                ret.put("code", 1);
            } else if (code[0] == 0 && TextUtils.isEmpty(newResult)) {
                ret.put("code", -1);
            } else {
                ret.put("code", 0);
            }
            // the result string is wrapped in a JSON object under "value"
            JSONObject result = new JSONObject();
            result.put("value", newResult);
            ret.put("data", result);

        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Wraps the reply in the envelope that ToutiaoJSBridge expects. A null callbackId drops the
     * __callback_id key, because put with null removes it. Errors are swallowed, so a failed reply
     * is never reported.
     */
    public final void sendCallback(String callbackId, JSONObject data) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("__msg_type", "callback");
            obj.put("__callback_id", callbackId);
            if (data != null) {
                obj.put("__params", data);
            }
            dispatchToBridge(obj);
        } catch (Exception e) {
            /* ignore */
        }
    }

    /**
     * Pushes an unsolicited event to the page with the same envelope as a callback. Events without
     * a name are dropped.
     */
    public final void sendEvent(String event, JSONObject data) {
        try {
            if (StringUtils.isEmpty(event)) {
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put("__msg_type", "event");
            obj.put("__event_id", event);
            if (data != null) {
                obj.put("__params", data);
            }
            dispatchToBridge(obj);
        } catch (Exception e) {
            /* ignore */
        }
    }

    /**
     * Shared by all instances. parseImageList synchronizes on it, and it also caps decompressed
     * image lists below 8192 bytes.
     */
    static final byte[] inflateBuffer = new byte[8192];
    /**
     * Created lazily by isWxInstalled or ensureWxApi and then reused for all later shares.
     */
    IWXAPI wxApi;
    protected boolean sharedFlag;

    /**
     * Runs an authorized call. Returning true means ret is ready to send back. Returning false
     * means the command either reports its result later or sends nothing, or that funcName was not
     * recognised.
     */
    protected boolean handleCommand(JsMessage msg, JSONObject ret)
            throws Exception {
        final Activity activity = getActivity();
        String command = msg.funcName;
        JSONObject params = msg.params;
        // Installed is 1 when the package is found. Otherwise an open_url that resolves to an
        // activity also counts as installed. Example: a missing package with a resolvable URL
        // gives 1. The value -1 remains when params are absent, the context is gone, or both
        // fields are empty.
        if ("isAppInstalled".equals(command)) {
            if (params == null) {
                ret.put("installed", -1);
            } else {

                int installed = -1;
                String pkgName = params.optString("pkg_name");
                String openUrl = params.optString("open_url");
                Context context = contextRef != null ? contextRef.get() : null;
                if (context != null) {
                    if (!StringUtils.isEmpty(pkgName)) {
                        if (PackageUtils.isInstalledApp(context, pkgName)) {
                            installed = 1;
                        } else {
                            installed = 0;
                        }
                    }
                    if (installed != 1 && !StringUtils.isEmpty(openUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(openUrl));

                        if (PackageUtils.isIntentAvailable(context, intent)) {
                            installed = 1;
                        } else {
                            installed = 0;
                        }

                    }
                }
                ret.put("installed", installed);
            }
            return true;
        } else if ("close".equals(command)) {

            // Returns false through the end of the method, so the page gets no callback.
            closeCurrentPage(params);
        } else if ("open".equals(command)) {
            // Reports code 1 even when openSslocalPage declines the type or finds no live
            // Activity.
            openSslocalPage(msg.params);
            ret.put("code", 1);
            return true;
        } else if ("gallery".equals(command)) {

            boolean success = showGallery(params);
            if (success) {
                ret.put("code", 1);
                return true;
            } else {
                ret.put("code", 0);
                return true;
            }
        } else if ("video_picture_gallery".equals(command)) {
            // The whole params object is serialized into one sslocal parameter, so the receiving
            // page decides how to read it.
            if (params != null) {
                Context context = contextRef != null ? contextRef.get() : null;
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://picture_and_video_detail");
                urlBuilder.addParam("picture_and_video_data", params.toString());
                SchemaRouter.open(context, urlBuilder.toString(), null, null);
            }
            ret.put("code", 1);
            return true;
        } else if ("share".equals(command)) {
            // Code 1 only means the Activity is alive, since the share runs afterwards. When
            // platform or title is missing, fillFromJson throws; the exception goes up to
            // handleMsg's catch and no reply is sent.
            if (ActivityUtils.isActivityAlive(activity)) {
                ret.put("code", 1);
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.fillFromJson(params);
                final String platformName = shareInfo.platform;
                if (!StringUtils.isEmpty(platformName)) {
                    if (!StringUtils.isEmpty(shareInfo.url)) {
                        shareToPlatform(platformName, shareInfo);
                    }
                }
                return true;
            } else {
                ret.put("code", 0);
                return true;
            }
        } else if ("login".equals(command)) {
            final String callbackId = msg.callbackId;
            Activity ctx = getActivity();
            if (ctx != null) {
                // "weibo" and "qq" are translated to the platform names used by the account code.
                // An empty platform starts the generic login with the page's title_type and
                // login_source, and any other platform opens AuthorizeActivity for it.
                String platform = params.optString("platform");
                if (!StringUtils.isEmpty(platform)) {
                    if ("weibo".equals(platform)) {

                        platform = "sina_weibo";
                    } else if ("qq".equals(platform)) {

                        platform = "qzone_sns";
                    }
                }
                if (StringUtils.isEmpty(platform)) {

                    final AccountService accountService =
                            ProviderRegistry.getInstance(AccountService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_title_type",
                            params.optString("title_type"));
                    bundle.putString("extra_source",
                            params.optString("login_source"));
                    accountService.startLogin(ctx, bundle);
                } else {

                    Intent intent = new Intent(ctx, AuthorizeActivity.class);
                    intent.putExtra("platform", platform);
                    ctx.startActivity(intent);
                }
                // The result is sent by onPageResume once the user returns. Only a call with a
                // callback id is remembered.
                if (!StringUtils.isEmpty(callbackId)) {
                    pendingLoginCallback = callbackId;
                    pendingLoginPlatform = platform;
                }
            }

        } else if ("copyToClipboard".equals(command)) {
            // Code 1 only when there is an Activity and non-empty content to copy.
            String text = params != null ? params.optString("content") : null;
            int code = 0;
            if (activity != null) {
                if (!StringUtils.isEmpty(text)) {
                    ClipboardCompat.setText(activity, "", text);
                    code = 1;
                }
            }
            ret.put("code", code);
            return true;
        } else if ("openThirdApp".equals(command)) {
            boolean success = openPackage(params);
            if (success) {
                ret.put("code", 1);
            } else {
                ret.put("code", 0);
            }
            return true;
        } else if ("showScorePanel".equals(command)) {
            // Builds the ScoreManager only once, and only when series_id and event_id are both
            // present. The method returns true with an empty reply either way.
            if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null && params != null) {
                String seriesId = params.optString("series_id");
                String carId = params.optString("event_id");
                params.optString("page_id");
                if (!TextUtils.isEmpty(seriesId) && !TextUtils.isEmpty(carId)) {
                    if (scorePanel == null) {
                        scorePanel = new ScoreManager(getActivity());
                    }
                }
            }
            return true;
        } else if ("dismissScorePanel".equals(command)) {
            closeScorePanel();
            return true;
        } else if ("tracker".equals(command)) {
            // Reports a StatEvent named by "event", with "data" as its parameters. The reply is an
            // empty object whether or not anything was reported.
            if (msg.params != null) {
                String tag = msg.params.optString("event");
                if (!TextUtils.isEmpty(tag)) {
                    JSONObject object = msg.params.optJSONObject("data");
                    StatEvent event = new StatEvent(tag);
                    event.appendParams(object);
                    event.report();
                }
                return true;
            }
            return true;
        } else if ("encrypt".equals(command)) {
            // The page's token is passed as the sn argument. The result code and value are written
            // into ret by encryptData.
            encryptData(params.optString("data"), params.optString("token"), ret);
            return true;
        } else if ("decrypt".equals(command)) {
            decryptData(params.optString("data"), params.optString("token"), ret);
            return true;
        } else if ("sendEventWithParams".equals(command)) {
            // Logged as a v3 event with the optional "extra" object. No reply is sent.
            if (params != null) {
                String event = params.optString("tag");
                if (!TextUtils.isEmpty(event)) {
                    EventLogger.onEventV3(event, params.optJSONObject("extra"));
                }
            }
        } else if ("payTriggerCheckoutCounter".equals(command)) {
            // The payment result reaches the page through CjPayResultCallback, which holds the
            // callback id. The counter starts only when params contain a "data" object and an
            // Activity is present.
            final String callbackId = msg.callbackId;

            Activity ctx = getActivity();
            if (ctx != null) {
                PaySigner.getInstance();
                CjPayResultCallback result = new CjPayResultCallback(this, callbackId);
                if (ctx != null && params != null && params.optJSONObject("data") != null) {
                    JSONObject data = params.optJSONObject("data");
                    CheckoutCounterParams payParams;
                    if (data == null) {
                        payParams = null;
                    } else {
                        String appId = data.optString("app_id");
                        String signType = data.optString("sign_type");
                        String sign = data.optString("sign");
                        String tradeNo = data.optString("trade_no");
                        String outOrderNo = data.optString("out_order_no");
                        String merchantId = data.optString("merchant_id");
                        String uid = data.optString("uid");
                        String timestamp = data.optString("timestamp");
                        String totalAmount = data.optString("total_amount");
                        String tradeType = data.optString("trade_type");
                        String exts = data.optString("exts");
                        String productCode = data.optString("product_code");
                        String paymentType = data.optString("payment_type");
                        payParams = new CheckoutCounterParams(appId, signType, sign, tradeNo, outOrderNo,
                                merchantId, uid, timestamp, totalAmount, tradeType, exts, productCode,
                                paymentType);
                    }
                    if (payParams != null) {
                        CheckoutCounter.getInstance().setContext(ctx).setParams(payParams)
                                .setCallback(result).execute();
                    }
                }
            }
        } else if ("ugc_product_choice".equals(command)) {
            // getString throws when any of the four fields is missing, and the catch then leaves
            // the Activity result unset. Unlike ugc_act, the page stays open.
            try {
                if (params != null) {
                    String thirdProductId = params.getString("third_product_id");
                    String productSource = params.getString("product_source");
                    String thirdPromotionId = params.getString("third_promotion_id");
                    String thirdProductName = params.getString("third_product_name");
                    Context context = contextRef != null ? contextRef.get() : null;
                    if (context != null) {
                        if (context instanceof Activity) {
                            Intent intent = new Intent();
                            intent.putExtra("third_product_id", thirdProductId);
                            intent.putExtra("product_source", productSource);
                            intent.putExtra("third_promotion_id", thirdPromotionId);
                            intent.putExtra("third_product_name", thirdProductName);
                            ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        }
                    }

                }
            } catch(Exception e1){
                ThrowableExtension.printStackTrace(e1);
            }
        } else {
            return false;
        }
        return false;
    }

    private ScoreManager scorePanel;

    /**
     * Cancels pending work but keeps the instance, so a later showScorePanel reuses it.
     */
    public void closeScorePanel() {
        if (scorePanel != null) {
            scorePanel.cancelPending();
        }
    }

    public final void refreshScorePanel() {
        // Called once the user has logged in from the panel, so the pending task can complete.
        if (scorePanel != null) {
            scorePanel.completeTask();
        }
    }

    /**
     * Returns true when ret holds the answer and false when no answer is sent now. The client id
     * is read from client_id, or from clientID when that key is absent. A missing id, controller
     * or page URL gives code 0, and a trusted host gives code 1 without any config.
     */
    private boolean checkAuthorization(String callbackId, JSONObject params, JSONObject ret)
            throws Exception {

        String clientId = null;
        if (params != null) {
            if (params.has("client_id")) {
                clientId = params.optString("client_id");
            } else {

                clientId = params.optString("clientID");
            }
        }

        if (StringUtils.isEmpty(clientId) || bridgeController == null) {
            ret.put("code", 0);
            return true;
        }

        WebView webView = getWebView();
        String url = webView != null ? webView.getUrl() : null;
        if (StringUtils.isEmpty(url) || webView == null) {
            ret.put("code", 0);
            return true;
        }

        String urlHost = null;
        try {
            Uri uri = Uri.parse(url);
            urlHost = uri.getHost();
        } catch (Exception e) {
        }

        if (isTrustedUrl(url)) {
            ret.put("code", 1);
            return true;
        }

        // A page that is not http(s) returns false without setting a pending key, so no answer
        // ever comes.
        if (!UrlUtils.isHttpUrl(url)) {
            return false;
        }

        // A cached config is stored and answered with 1. Without one and with the network
        // available, the call waits under the key host plus client id for onJsConfigLoaded.
        // Offline, the answer is code 0.
        JsConfig jsConfig = bridgeController.getConfig(urlHost, clientId);
        if (jsConfig == null) {
            boolean isNetAvai = NetworkUtils2.isNetworkAvailable(getActivity());
            if (isNetAvai) {
                pendingConfigKey = JsConfig.buildKey(urlHost, clientId);
                pendingCallbackId = callbackId;
                return false;
            } else {
                ret.put("code", 0);
                return true;
            }
        } else {
            this.jsConfig = jsConfig;
            ret.put("code", 1);
            return true;
        }
    }

    private final NonPersistentSettings settingsHolder;

    /**
     * The onPrepareParams hook runs first, even when the context is gone. The Activity finishes
     * only when it is alive and isBrowserContext accepts it.
     */
    private void closeCurrentPage(JSONObject params) {
        onPrepareParams(params);
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (!ActivityUtils.isActivityAlive((Activity) context)) {
                return;
            }
            if (isBrowserContext(context)) {
                ((Activity) context).finish();
            }
        }
    }

    protected void onPrepareParams(JSONObject params) {

    }

    protected boolean isBrowserContext(Context context) {
        return context instanceof BrowserActivity;
    }

    protected String getCustomAppName() {
        return null;
    }

    /**
     * Fills the appInfo reply. The app name comes from getCustomAppName when non-empty, otherwise
     * from the config. The version falls back from AppLog to the config. supportList is the legacy
     * list for JSSDK 1 or lower and public plus protected otherwise, matching handleMsg's "below
     * 2" test.
     */
    private void fillAppInfo(JSONObject ret, int sdkVersion, JsConfig jsConfig,
                             boolean isTrustedUrl)
            throws Exception {
        if (!methodsLoaded) {
            methodsLoaded = true;
            try {
                List<String> names = getMethodNames("public");
                for (String name : names) {
                    publicMethods.put(name);
                }
                names = getMethodNames("protected");
                for (String name : names) {
                    publicMethods.put(name);
                }
                names = getMethodNames("legacy");
                for (String name : names) {
                    legacyMethods.put(name);
                }
            } catch (Exception e) {
            }
        }
        AppConfig config = MainProcessApp.getCommonContext();
        String name = getCustomAppName();
        ret.put("appName", StringUtils.isEmpty(name) ? config.getAppName() : name);
        ret.put("aid", 1225);

        String versionName = AppLog.getVersionName();
        ret.put("appVersion", StringUtils.isEmpty(versionName) ? config.getVersion() : versionName);
        ret.put("versionCode", config.getVersionCode());

        int netType = NetworkUtils2.getNetworkType(config.getContext()).getValue();
        ret.put("netType", netType);

        ret.put("supportList", sdkVersion <= 1 ? legacyMethods : publicMethods);

        // A trusted host sees both ids. Other pages see device_id or user_id only when their
        // infoApis list it, and only when a server device id exists or a user is logged in.
        boolean dev = false;
        boolean uid = false;
        if (isTrustedUrl) {
            dev = true;
            uid = true;
        } else {
            if (jsConfig != null) {
                dev = jsConfig.infoApis.contains("device_id");
                uid = jsConfig.infoApis.contains("user_id");
            }
        }
        String did = AppLog.getServerDeviceId();
        if (dev && !StringUtils.isEmpty(did)) {
            ret.put("device_id", did);
        }
        SpipeData data = SpipeData.getInstance();
        if (data.isLogin() && uid) {
            ret.put("user_id", data.getUserId());
        }
        // The permitted call and info lists are echoed only in debug builds, to check a page's
        // config.
        if (jsConfig != null) {
            if (Logger.debug()) {
                JSONArray callList = new JSONArray();
                for (String cmd : jsConfig.callApis) {
                    callList.put(cmd);
                }
                ret.put("callList", callList);

                JSONArray infoList = new JSONArray();
                for (String cmd : jsConfig.infoApis) {
                    infoList.put(cmd);
                }
                ret.put("infoList", infoList);
            }
        }
    }

    /**
     * Reads two formats. Entries of "images" carry an img_url and dealer fields, and only http(s)
     * URLs are kept. "image_list" entries, parsed by ImageInfo.fromJson, are read only when the
     * first format produced nothing. Null params throw, which is caught and returns false.
     */
    private boolean showGallery(JSONObject params) throws Exception {
        try {
            Activity activity = getActivity();
            if (!ActivityUtils.isActivityAlive(activity)) {
                return false;
            }

            LargeImageListener loader = imageLoaderRef != null ? imageLoaderRef.get() : null;
            if (loader == null && activity instanceof LargeImageListener) {
                loader = (LargeImageListener) activity;
            }
            if (loader == null) {
                return false;
            }
            int pos = params.optInt("index", 0);
            List<ImageInfo> imageList = new ArrayList<>();
            JSONArray array = params.optJSONArray("images");
            if (array != null && array.length() > 0) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        String dealersName = obj.optString("dealers_name");
                        String year = obj.optString("year");
                        String carName = obj.optString("car_name");
                        String referencePrice = obj.optString("price");
                        String jsGoLink = obj.optString("dealer_url");
                        String imgUrl = obj.optString("img_url");
                        String dealersPhoneNumber = obj.optString("dealers_phone_number");

                        if (UrlUtils.isHttpUrl(imgUrl)) {
                            ImageInfo info = new ImageInfo(imgUrl, null);

                            info.dealersName = dealersName;
                            info.dealersPhoneNumber = dealersPhoneNumber;
                            info.year = year;
                            info.carName = carName;
                            info.referencePrice = referencePrice;
                            info.lowPriceOpenUrl = jsGoLink;
                            imageList.add(info);
                        }
                    }
                }
            }

            if (imageList.isEmpty()) {
                array = params.optJSONArray("image_list");
            } else {
                array = null;
            }
            if (array != null && array.length() > 0) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ImageInfo info = ImageInfo.fromJson(obj, false);
                    if (info != null) {
                        imageList.add(info);
                    }
                }
            }
            // An index outside the list falls back to the first image. Example: with 3 images,
            // index 5 or -1 opens image 0.
            if (pos < 0 || pos >= imageList.size()) {
                pos = 0;
            }

            // A car series gallery carries its series for the events of its order button.
            if (!imageList.isEmpty()) {
                // A gallery of a car series carries the series, for the events of its order
                // button.
                seriesInfo = params.has("car_series_id") ? params : null;
                loader.showLargeImage(imageList, pos, params.optString("sub_tab"));
                return true;
            }
        } catch (Exception e) {
            if (Logger.debug()) {
                Logger.d(TAG, "call gallery fail: " + e);
            }
        }

        return false;
    }

    /**
     * Limits registration to one attempt per bridge. After a failed try, ensureWxApi keeps
     * returning false.
     */
    boolean wxInitTried = false;

    /**
     * Registers the app once. When registerApp refuses, the API is discarded and a weixin_share
     * event records the app signature hash, or a marker when the hash is unavailable.
     */
    public boolean ensureWxApi() {
        if (wxApi != null) {
            return true;
        }
        if (wxInitTried) {
            return false;
        }
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return false;
        }

        wxInitTried = true;

        String appId = "WX_APP_ID_PLACEHOLDER";
        if (!StringUtils.isEmpty(appId)) {
            long startTime = System.currentTimeMillis();
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            if (!wxApi.registerApp(appId)) {
                wxApi = null;
            }
            long consumedTime = System.currentTimeMillis() - startTime;
            Logger.d(TAG, "init Wx: " + consumedTime);
        }

        boolean ok = (wxApi != null);

        if (!ok) {
            String signatureHashCode = AppLog.getSignatureHash(context);

            EventLogger.onEvent(context, "weixin_share",
                    signatureHashCode == null ? "failed_to_get_signature_hash" : "signature_hash "
                            + signatureHashCode,
                    0L,
                    System.currentTimeMillis());
        }
        return ok;
    }

    /**
     * Creates the API object when it does not exist yet, without registering it, only to ask
     * whether the client app is installed.
     */
    private boolean isWxInstalled() {
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return false;
        }
        if (wxApi != null) {

            return wxApi.isWXAppInstalled();
        }
        String appId = "WX_APP_ID_PLACEHOLDER";
        if (!StringUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(contextRef.get(), appId, true);
            return wxApi.isWXAppInstalled();
        }
        return false;
    }

    /**
     * Checks that the app is installed and then that the API is registered, and shows a toast for
     * whichever fails first. A timeline share goes to the moments scene, any other to a chat. The
     * current time in milliseconds becomes the transaction id.
     */
    private void shareToWx(boolean timeline, String title, String desc, String url, byte[] thumb) {
        final Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return;
        }

        if (!isWxInstalled()) {
            ViewUtils.showToast(context, R.drawable.yl, R.string.a1n);
            return;
        }

        if (!ensureWxApi()) {
            ViewUtils.showToast(context, R.drawable.yl, R.string.a1m);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = desc;

        if (thumb != null) {
            msg.thumbData = thumb;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req
                .WXSceneSession;
        req.message = msg;
        wxApi.sendReq(req);
    }

    /**
     * Needs an Activity and QQ share support, and otherwise shows a toast or returns. toQzone
     * chooses between the Qzone and QQ share calls, both credited with the app name resource.
     */
    private void shareWithAccount(boolean toQzone, String title, String desc, String image,
                                  String localImage, String url) {
        Context contextObj = contextRef != null ? contextRef.get() : null;
        if (contextObj == null) {
            return;
        }
        Activity activity = null;
        if (contextObj instanceof Activity) {
            activity = (Activity) contextObj;
        }
        if (activity == null) {
            return;
        }
        if (!QzoneShareHelper.isQqShareSupported(activity)) {
            ViewUtils.showToast(activity, R.drawable.yl, R.string.a1e);
            return;
        }

        String appName = activity.getString(R.string.y);

        if (toQzone) {
            QzoneShareHelper.shareNewsToQzone(activity, url, title, desc, image, localImage, appName);
        } else {
            QzoneShareHelper.shareNewsToQq(activity, url, title, desc, image, localImage, appName);
        }
    }

    /**
     * Background step of an image share. It always posts MSG_SHARE_INFO_ARRIVED, even when loading
     * fails, so handleMsg can dismiss the dialog and share without the image.
     */
    static final class ShareImageTask extends AsyncTask {

        final Context appContext;
        final Handler handler;
        final ShareInfo shareInfo;

        public ShareImageTask(Context appContext, Handler handler, ShareInfo shareInfo) {
            this.appContext = appContext;
            this.handler = handler;
            this.shareInfo = shareInfo;
        }

        @Override
        protected final Object doInBackground(Object[] objects) {
            return prepareShareImage();
        }

        /**
         * The image is cached under the md5 of its URL and downloaded only when external storage
         * is mounted and the file is missing. The weixin platforms get a 150x150 sampled bitmap,
         * compressed to JPEG at quality 85 as thumbData. The other platforms get the file path in
         * localImagePath.
         */
        private Void prepareShareImage() {
            try {
                String imageUrl = null;
                Bitmap bitmap = null;
                imageUrl = shareInfo.image;
                boolean needBmp = "weixin".equals(shareInfo.platform) ||
                        "weixin_moments".equals(shareInfo.platform);
                if (UrlUtils.isHttpUrl(imageUrl)) {
                    BaseImageManager imageManager = new BaseImageManager(appContext);
                    final String key = DigestUtils.md5Hex(imageUrl);
                    String localPath = imageManager.getCacheFilePath(key);
                    String localName = BaseImageManager.toDatFileName(key);
                    String localDir = imageManager.getHashedDirPath(key);
                    boolean fileExists = false;

                    if (BaseImageManager.isExternalStorageMounted()) {
                        File file = new File(localPath);
                        fileExists = file.isFile();
                        if (!fileExists) {
                            fileExists = NetworkUtils2.downloadImage(512000, imageUrl, localDir, null, localName,
                                    null, null, null, null, null, null);
                            if (fileExists) {
                                fileExists = file.isFile();
                            }
                        }
                    }

                    if (fileExists) {
                        if (needBmp) {
                            bitmap = BitmapUtils.loadSampled(localPath, 150, 150, null);
                        } else {
                            shareInfo.localImagePath = localPath;
                        }
                    }
                }
                if (needBmp && bitmap != null) {

                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
                    byte[] bytes = output.toByteArray();
                    if (bytes != null) {
                        shareInfo.thumbData = bytes;
                    }
                    output.close();
                    bitmap.recycle();
                }
            } catch (Throwable t) {

            }

            Message msg = handler.obtainMessage(MSG_SHARE_INFO_ARRIVED);
            msg.obj = shareInfo;
            handler.sendMessage(msg);
            return null;
        }
    }

    /**
     * Returns false only for an unknown platform. The availability checks show a toast and still
     * return true. SMS and system shares send "desc url" as text at once and never use the image.
     * Other platforms dispatch at once when there is no image.
     */
    protected final boolean shareToPlatform(String platformName, ShareInfo shareInfo) {
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return false;
        }
        if ("weixin".equals(platformName) || "weixin_moments".equals(platformName)) {
            if (!isWxInstalled()) {
                ViewUtils.showToast(context, R.drawable.yl, R.string.a1n);
                return true;
            }

            if (!ensureWxApi()) {
                ViewUtils.showToast(context, R.drawable.yl, R.string.a1m);
                return true;
            }
        } else if ("qzone_sns".equals(platformName) || "qzone".equals(platformName) || "qq"
                .equals(platformName)) {

            if (!QzoneShareHelper.isQqShareSupported(context)) {
                ViewUtils.showToast(context, R.drawable.yl, R.string.a1e);
                return true;
            }
        } else if ("SMS".equals(platformName)) {
            if (shareInfo != null) {
                Uri uri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("sms_body", shareInfo.desc + " " + shareInfo.url);
                intent.setType("vnd.android-dir/mms-sms");
                context.startActivity(intent);
            }
            return true;
        } else if ("system".equals(platformName)) {
            if (shareInfo != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_TEXT, shareInfo.desc + " " + shareInfo.url);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, "分享到"));
            }
            return true;
        } else {
            return false;
        }

        String image = shareInfo.image;

        if (StringUtils.isEmpty(image)) {
            dispatchShare(shareInfo);
            return true;
        }
        // Numbers this request so that only the first of the two arrivals (background result or
        // 3500 ms timeout) dispatches in handleMsg. The progress dialog is cancelable and is
        // dismissed by whichever message arrives.
        shareSeq++;
        shareInfo.requestId = shareSeq;
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(context.getString(R.string.a0l));
        pd.setCancelable(true);
        pd.show();
        shareInfo.dialogRef = new WeakReference<>(pd);

        Message msg = handler.obtainMessage(MSG_SHARE_INFO_ARRIVED, shareInfo);
        handler.sendMessageDelayed(msg, 3500);
        // The task gets the application context, so it does not keep the Activity alive while
        // downloading.
        context = context.getApplicationContext();
        new ShareImageTask(context, handler, shareInfo).execute();
        return true;
    }

    /**
     * Only an http(s) image URL is passed on to the QQ shares. Platforms other than the four
     * listed do nothing here.
     */
    private void dispatchShare(ShareInfo shareInfo) {
        String platformName = shareInfo.platform;
        String title = shareInfo.title;
        String desc = shareInfo.desc;
        String url = shareInfo.url;
        String image = shareInfo.image;
        if (!UrlUtils.isHttpUrl(image)) {
            image = null;
        }
        byte[] thumbData = shareInfo.thumbData;
        String localImage = shareInfo.localImagePath;
        if ("weixin".equals(platformName)) {
            shareToWx(false, title, desc, url, thumbData);
        } else if ("weixin_moments".equals(platformName)) {
            shareToWx(true, title, desc, url, thumbData);
        } else if ("qzone_sns".equals(platformName) || "qzone".equals(platformName)) {
            shareWithAccount(true, title, desc, image, localImage, url);
        } else if ("qq".equals(platformName)) {
            shareWithAccount(false, title, desc, image, localImage, url);
        }
    }

    /**
     * Sequence of share requests. Only the message whose requestId equals it may dispatch.
     */
    private int shareSeq = 0;

    /**
     * Data passed between shareToPlatform, ShareImageTask and handleMsg. thumbData and
     * localImagePath are filled in the background, and dialogRef lets either arrival close the
     * progress dialog.
     */
    public static final class ShareInfo {
        public int requestId;
        public String platform;
        public String title;
        public String desc;
        public String image;
        public String url;
        public WeakReference<ProgressDialog> dialogRef;
        public byte[] thumbData;
        public String localImagePath;

        /**
         * platform and title are required and throw JSONException when missing, while desc, image
         * and url default to empty strings.
         */
        public final void fillFromJson(JSONObject obj) throws JSONException {
            if (obj == null) {
                return;
            }
            platform = obj.getString("platform");
            title = obj.getString("title");
            desc = obj.optString("desc");
            image = obj.optString("image");
            url = obj.optString("url");
        }
    }

    private void openSslocalPage(JSONObject params) {

        try {
            Context context = contextRef != null ? contextRef.get() : null;
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            if (activity == null) {
                return;
            }
            if (!ActivityUtils.isActivityAlive(activity)) {
                return;
            }
            String name = params.optString("type");
            if (StringUtils.isEmpty(name)) {
                return;
            }
            if (name.indexOf(':') >= 0) {

                return;
            }
            UrlBuilder builder = new UrlBuilder("sslocal://" + name);
            JSONObject args = params.optJSONObject("args");
            if (args != null && args.length() > 0) {
                Iterator<String> keys = args.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = args.get(key);
                    if (value instanceof Integer) {
                        builder.addParam(key, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        builder.addParam(key, ((Long) value).longValue());
                    } else if (value instanceof Double) {
                        builder.addParam(key, ((Double) value).doubleValue());
                    } else if (value instanceof String) {
                        builder.addParam(key, (String) value);
                    }
                }
            }

            final String url = builder.build();
            if (Logger.debug()) {
                Logger.v(TAG, "js open: " + url);
            }
            SchemaRouter.open(activity, url, null, null);
        } catch (Exception e) {

        }
    }

    /**
     * An explicit pkg_class is used when it resolves. With no resolvable class, the app's own
     * package returns true without launching anything. Otherwise the package's launch intent is
     * used. Example: another app with an unknown class still opens through its launcher activity.
     * A failed start returns false.
     */
    private boolean openPackage(JSONObject params) throws Exception {
        String packageName = null;
        String activityName = null;
        if (params != null) {
            packageName = params.optString("pkg_name");
        }

        if (params != null) {
            activityName = params.optString("pkg_class");
        }

        Context context = getActivity();
        if (context != null && !StringUtils.isEmpty(packageName)) {
            boolean shouldOpenSelf = packageName.equals(context.getPackageName());
            boolean classFound = false;
            Intent intent = null;
            if (!StringUtils.isEmpty(activityName)) {

                Intent candidate = new Intent();
                candidate.setComponent(new ComponentName(packageName, activityName));
                candidate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (PackageUtils.isIntentAvailable(context, candidate)) {
                    classFound = true;
                    intent = candidate;
                }
            }
            if (!classFound && shouldOpenSelf) {

                return true;
            }
            if (!classFound) {
                intent = PackageUtils.getLaunchIntent(context, packageName);
                classFound = intent != null;
            }

            if (classFound && intent != null) {
                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {

                }
            }
        }
        return false;

    }

    public final BasicEventHelper getEventHelper() {
        return eventHelper;
    }

    /** The car series (car_series_id, car_series_name) of the gallery last opened by the page. */
    private JSONObject seriesInfo;

    public final JSONObject getSeriesInfo() {
        return seriesInfo;
    }

    /** The event page id, sub tab and params of the web page, for its duration and PV events. */
    protected String pageId;
    protected String pageTab;
    protected JSONObject pageParams = new JSONObject();

    public final String getPageId() {
        return pageId;
    }

    public final String getPageTab() {
        return pageTab;
    }

    public final JSONObject getPageParams() {
        return pageParams;
    }

    /**
     * Forwards download progress to the page in steps of at least 20 points, with the first report
     * as soon as progress reaches 3. Example: 2 sends nothing, 5 sends and records 5, 20 is
     * skipped (a 15-point gap), and 25 sends.
     */
    final class DownloadProgressListener implements DownloadStatusListener {
        private int lastProgress = 0;
        private final int progressStep;

        DownloadProgressListener() {
            this.progressStep = 20;
        }

        @Override
        public final void onDownloadStatusChanged(DownloadModel downloadModel, int status, long finishedBytes, long totalBytes) {
            if (downloadModel == null || getActivity()==null) {
                return;
            }
            String callbackData = DownloadInitializer.getDownloadManager().getDownloadHelper().getExtra(downloadModel.id);
            if(StringUtils.isEmpty(callbackData)){
                return;
            }
            // The text before the first "##" is the callback id. An extra made only of separators,
            // such as "##", splits into an empty array, and the listener then unbinds itself.
            String[] data = callbackData.split("##");
            if(data==null || data.length<=0){
                DownloadInitializer.getDownloadManager().getDownloadHelper().unbind(Long.valueOf(downloadModel.id), this);
                downloadListeners.remove(Long.valueOf(downloadModel.id));
                return;
            }
            String callbackId = data[0];
            // This particular pair of status values ends reporting with onGameComplete in place of
            // a progress update.
            if(status == 3 && downloadModel.status == 8){
                notifyGameComplete(callbackId);
                return ;
            }
            if (totalBytes > 0) {
                boolean shouldSendProgress = false;
                // Integer percentage. Example: 512 of 1024 bytes gives 50. A total of 0 or less
                // sends nothing.
                int progress = (int) (finishedBytes * 100 / totalBytes);
                if ((progress - lastProgress) >= progressStep || (lastProgress == 0 && progress >= 3)) {
                    lastProgress = progress;
                    shouldSendProgress = true;
                }
                if(shouldSendProgress){
                    notifyGameProgress(callbackId,progress);
                }
            }
        }


    }

    /** Whether the user is logged in with the named platform (e.g. "weixin", "mobile"). */
    private static boolean isPlatformLoggedIn(SpipeData data, String platform) {
        // Returns the login flag of the first item whose name matches. No match, or no platform
        // list, counts as logged out.
        com.ss.android.account.model.PlatformItem[] items = data.getDefaultPlatforms();
        if (items != null) {
            for (com.ss.android.account.model.PlatformItem item : items) {
                if (item != null && platform.equals(item.mName)) {
                    return item.mLogin;
                }
            }
        }
        return false;
    }

    /**
     * Answers a pending login call with code 1 or 0. Without a platform, any login counts; with
     * one, only that platform's flag counts. The pending fields are cleared even when nothing was
     * pending. The page's own onResume function is then called if it defines one.
     */
    public final void onPageResume() {
        if (!StringUtils.isEmpty(pendingLoginCallback)) {
            SpipeData data = SpipeData.getInstance();
            boolean hasLogin = false;
            if (StringUtils.isEmpty(pendingLoginPlatform)) {
                hasLogin = data.isLogin();
            } else {
                hasLogin = isPlatformLoggedIn(data, pendingLoginPlatform);
            }
            try {
                JSONObject obj = new JSONObject();
                obj.put("code", hasLogin ? 1 : 0);
                sendCallback(pendingLoginCallback, obj);
            } catch (Exception e) {

            }
        }
        pendingLoginCallback = null;
        pendingLoginPlatform = null;

        WebView webView = getWebView();
        if ( getWebView() != null) {
            String js = "javascript:" + "typeof onResume === 'function'" +
                    " && onResume()";
            WebViewScripts.executeScript(webView, js);
        }
    }

    /**
     * Calls the page's onPause function only if the page defines one, so pages without it are
     * unaffected.
     */
    public final void onPagePause() {
        WebView webView = getWebView();
        if ( getWebView() != null) {
            String js = "javascript:" + "typeof onPause === 'function'" +
                    " && onPause()";
            WebViewScripts.executeScript(webView, js);
        }
    }

}
