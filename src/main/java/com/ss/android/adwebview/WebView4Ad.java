/*
 * WebView for ad landing pages. Every constructor turns on JavaScript and DOM storage and creates
 * the JS bridge; initWithParams must then be given a Builder, which installs the stat reporter,
 * jump tracker, tap detector and the ad clients that wrap the caller's clients. Host lifecycle
 * calls drive it: resume unblocks network loads and tells the page it is visible; pause records
 * stay time and, if the activity stays alive, schedules network blocking after two minutes;
 * release reports jump data and destroys the view. Every load adds a TTAD/0 user-agent token, and
 * messages 1 to 4 are forwarded to the InterceptListener.
 */
package com.ss.android.adwebview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.webview.WebViewHelper;
import com.ss.android.ad.utils.WeakHandler;
import com.ss.android.ad.utils.WebViewUtils;
import com.ss.android.adwebview.download.JsEventSink;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.base.touch.ClickTracker;
import com.ss.android.adwebview.base.touch.TapDetector;

public class WebView4Ad extends BaseWebView implements WeakHandler.MessageListener {

    /**
     * Delivers delayed messages back to onMessage; pause posts message 10011 here and resume
     * cancels it.
     */
    WeakHandler handler = new WeakHandler(this);
    JsBridgeHandler jsbridge;

    String url;
    long adId;
    String logExtra;
    long startTime;
    boolean disabled;// 禁止弹出拦截窗口
    int mode;
    String extraInfo;
    private String title;

    WapStatHelper statReporter;
    JumpHistoryTracker lifecycleHelper;
    ClickTracker touchHandler;

    private String tag;
    private String extraJson;

    private AdWebViewClient webViewClient;
    private AdWebChromeClient webChromeClient;
    private InterceptListener interceptUi;
    /**
     * Set on each resume and subtracted from the current time in pause to get the stay time.
     */
    private long pageStartTime = 0L;
    /**
     * onMessage checks this flag, so a delayed network block is skipped if the page was resumed
     * before it fired.
     */
    private boolean resumed = false;

    public WebView4Ad(Context context) {
        super(context);
        initSettings();
    }

    public WebView4Ad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public WebView4Ad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    private void initSettings() {
        AdWebViewManager.getInstance().init();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setDefaultFontSize(16);

        // Created in the constructor, so getJsbridgeController and getGameDownloadCallback return
        // a bridge even before initWithParams runs.
        jsbridge = new JsBridgeHandler(getContext(), this,
                new AdLogParamsProvider(this), tag);
    }

    void setInterceptUIContainer(WebView4Ad.InterceptListener l) {
        interceptUi = l;
    }

    /**
     * Intercept UI is active only when a listener is attached and the Builder did not disable it.
     */
    final boolean isInterceptEnabled() {
        return !disabled && interceptUi != null;
    }

    /**
     * Parameter object for initWithParams. The private constructor forces use of create() for the
     * required fields; the remaining fields are package-private and set directly.
     */
    public static final class Builder {
        String url;
        long adId;
        String logExtra;
        long startTime;
        String title;
        boolean disabled;// 禁止弹出拦截窗口
        int mode;
        String extraInfo;
        String tag;
        String extraJson; // EventTracker extra param
        WebViewExtras jsCallback;
        WebViewClient viewClient;
        WebChromeClient chromeClient;
        boolean fromAppAd;
        long groupId;
        /**
         * Defaults to true and is passed to enableHardwareAcceleration in initWithParams.
         */
        private boolean enabled = true;

        private Builder() {/* enforce use create() */}

        public static Builder create(String url, long adId, String logExtra) {
            Builder result = new Builder();
            result.url = url;
            result.adId = adId;
            result.logExtra = logExtra;
            return result;
        }
    }

    public final void initWithParams(@NonNull Builder args) {
        statReporter = new WapStatHelper();
        // A track key found in the URL takes priority over the Builder title as the stat
        // reporter's key; an empty key falls back to the title.
        String splashId = WapStatHelper.getTrackKeyFromUri(args.url);
        title = TextUtils.isEmpty(splashId) ? args.title : splashId;
        if (!TextUtils.isEmpty(title)) {
            statReporter.setTrackKey(title);
        }

        lifecycleHelper = new JumpHistoryTracker();
        lifecycleHelper.addPage(args.url, 0);

        touchHandler = new TapDetector(getContext());

        url = args.url;
        // A null URL becomes "" so later uses of the field, such as the trusted-URL check in
        // pause, always get a string.
        if (url == null) {
            url = "";
        }
        adId = args.adId;
        logExtra = args.logExtra;
        startTime = args.startTime;
        disabled = args.disabled;

        mode = args.mode;
        extraInfo = args.extraInfo;
        title = args.title;
        tag = args.tag;
        extraJson = args.extraJson;

        jsbridge.registerJsObject(args.jsCallback);

        WebViewHelper.getInstance(getContext()).enableHardwareAcceleration(args.enabled).apply(this);
        webViewClient = new AdWebViewClient(this);
        webChromeClient = new AdWebChromeClient(getContext(), jsbridge, statReporter, args.adId, args.logExtra, args.startTime);
        // The caller's clients are not installed directly; they become delegates inside the ad
        // clients, which are installed through the private Inner setters because the public
        // setters throw on non-null input.
        webViewClient.setDelegate(args.viewClient);
        webChromeClient.setWrappedClient(args.chromeClient);

        setWebViewClientInner(webViewClient);
        setWebChromeClientInner(webChromeClient);
    }

    /**
     * 如需重写该方法,请调用<br>
     * super.onTouchEvent(event)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds every event to the tap detector before normal handling; touchHandler stays null
        // until initWithParams runs.
        if (touchHandler != null) {
            touchHandler.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private void setWebViewClientInner(WebViewClient client) {
        super.setWebViewClient(client);
    }

    private void setWebChromeClientInner(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    @Override
    @Deprecated
    public void setWebViewClient(WebViewClient client) {
        if (client != null) {
            throw new UnsupportedOperationException("请从init方法传入client");
        }
        super.setWebViewClient(null);
    }

    @Override
    @Deprecated
    public void setWebChromeClient(WebChromeClient client) {
        if (client != null) {
            throw new UnsupportedOperationException("请从init方法传入client");
        }
        super.setWebChromeClient(null);
    }

    /**
     * Idempotent: for "Mozilla/5.0" the UA becomes "Mozilla/5.0 TTAD/0", and a second call sees
     * the token and changes nothing; an empty UA becomes just "TTAD/0".
     */
    private void appendTtadUserAgent() {
        String ua = getSettings().getUserAgentString();
        if (TextUtils.isEmpty(ua)) {
            getSettings().setUserAgentString("TTAD/0");
        } else if (!ua.contains("TTAD/0")) {
            ua = ua + " TTAD/0";
            getSettings().setUserAgentString(ua);
        }
    }

    /**
     * Cancels any pending 10011 left by pause so the network is not blocked after the page comes
     * back, then restarts the stay-time clock.
     */
    public final void resume() {
        onResume(); // call system
        resumed = true;
        getSettings().setBlockNetworkLoads(false);
        if (handler != null) {
            handler.removeMessages(10011);
        }

        pageStartTime = System.currentTimeMillis();
        sendVisibility(true);

        if (jsbridge != null) {
            jsbridge.onResume();
        }
    }

    public final void pause() {
        onPause(); // call system

        // find the hosting activity
        Context context;
        if (this != null) {
            context = getContext();
        } else {
            context = null;
        }
        Activity activity = null;
        // Unwraps ContextWrapper layers until an Activity is found; a context that is neither logs
        // a warning and leaves activity null.
        while (context != null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                continue;
            }
            Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
            break;
        }
        resumed = false;

        // No stay or load statistics are sent when no hosting Activity is found.
        if (statReporter != null && activity != null) {
            JSONObject extra = null;
            try {
                if (!TextUtils.isEmpty(extraJson)) {
                    extra = new JSONObject(extraJson);
                } else {
                    extra = new JSONObject();
                }
                extra.put("log_extra", logExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long stayTime = System.currentTimeMillis() - pageStartTime;
            // The stay event is sent for any positive ad id, or otherwise only after more than
            // 3000 ms; e.g. adId 0 and 2500 ms sends nothing.
            if (adId > 0 || stayTime > 3000) {
                // extra is still null if parsing extraJson threw, so an empty object is used
                // instead.
                JSONObject statExtra = extra == null ? new JSONObject() : extra;
                try {
                    statExtra.put("is_ad_event", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdWebViewServices.getEventTracker().onEvent("umeng", "ad_wap_stat", "stay_page", adId, stayTime,
                        statExtra);
            }

            if (activity.isFinishing()) {
                if (webViewClient != null) {
                    webViewClient.reportLoadStats(this, extra);
                }
                WebViewUtils.load(this, "javascript:void prompt('sslocal://loadtime:'" +
                        " + (performance.timing.domComplete - performance.timing.navigationStart))");
            }
        }

        // When the activity stays alive and the URL is not trusted, message 10011 fires after
        // 120000 ms (two minutes) and blocks network loads unless resume ran first.
        if (handler != null && activity != null && !activity.isFinishing()
                && !JsBridgeHandler.isTrustedUrl(url)) {
            handler.sendEmptyMessageDelayed(10011, 120_000);
        }

        if (jsbridge != null) {
            jsbridge.onPause();
        }

        // A finishing or missing activity gets a "destroy" event in the page; otherwise the page
        // only hears "invisible".
        if (activity == null || activity.isFinishing()) {
            getJsbridgeController().sendEvent("destroy", null);
        } else {
            sendVisibility(false);
        }
    }

    /**
     * Reports jump count and links, tears down the bridge, clears both clients (null is allowed by
     * the overrides), detaches from the parent and destroys the view; the page list is reported
     * last.
     */
    public final void release() {
        resumed = false;
        long adId = this.adId;
        if (statReporter != null) {
            statReporter.reportJumpCount(adId, logExtra);
        }
        if (statReporter != null) {
            statReporter.reportJumpLinks(adId, logExtra);
        }
        if (jsbridge != null) {
            jsbridge.onDestroy();
        }

        if (this != null) {
            this.setWebChromeClient(null);
            this.setWebViewClient(null);
            ViewParent parent = this.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            try {
                // Any Throwable from destroy is swallowed so reportPages still runs.
                WebView4Ad.this.destroy();
            } catch (Throwable e) {/**/}
        }

        if (lifecycleHelper != null) {
            lifecycleHelper.reportPages();
        }
    }

    private void sendVisibility(boolean visible) {
        String type = visible ? "visible" : "invisible";
        getJsbridgeController().sendEvent(type, null);
    }

    @NonNull
    public JsBridgeController getJsbridgeController() {
        return jsbridge;
    }

    @NonNull
    public JsEventSink getGameDownloadCallback() {
        return jsbridge;
    }

    /**
     * Ready only after initWithParams has created the client and the client reports its history as
     * updated.
     */
    public final boolean isWebViewClientReady() {
        return webViewClient != null && webViewClient.isHistoryUpdated();
    }

    @Override
    public final void onMessage(Message msg) {
        // Handled before the context and stat-reporter guard, so the network block applies even
        // when the rest of the switch would be skipped.
        if (msg.what == 10011 && !resumed) {
            try {
                WebView4Ad.this.getSettings().setBlockNetworkLoads(true);
            } catch (Exception ignored) {/*ignored*/}
        }

        if (getContext() == null || statReporter == null) {
            return;
        }

        // Messages 1 to 4 are passed on to the intercept listener, and only 1 carries a string (a
        // title in msg.obj); 5 navigates to the URL in msg.obj.
        switch (msg.what) {
            case 1:
                dispatchInterceptEvent(1, (String) msg.obj);
                break;
            case 2:
                dispatchInterceptEvent(2, "");
                break;
            case 3:
                dispatchInterceptEvent(3, "");
                break;
            case 4:
                dispatchInterceptEvent(4, "");
                break;
            case 5:
                String url = (String) msg.obj;
                if (!TextUtils.isEmpty(url)) {
                    // Records the current page URL as the target before navigating; an empty URL
                    // skips both steps.
                    statReporter.setTargetUrl(getUrl());
                    this.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the drawing cache so the bitmap outlives the cache; returns null when no cache is
     * available, in which case caching is left enabled.
     */
    public Bitmap getSnapshotBitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        Bitmap cachedBitmap = getDrawingCache();
        Bitmap bitmap = null;
        if (cachedBitmap != null) {
            bitmap = Bitmap.createBitmap(cachedBitmap);
            setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    private void dispatchInterceptEvent(int what, String msg) {
        if (interceptUi != null) {
            interceptUi.onInterceptEvent(what, msg);
        }
    }

    interface InterceptListener {
        void onInterceptEvent(int what, String msg);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Every load path adds the UA token first, so requests carry it even if settings were
        // reset since the last load.
        appendTtadUserAgent();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        appendTtadUserAgent();
        super.loadUrl(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        appendTtadUserAgent();
        super.postUrl(url, postData);
    }
}
