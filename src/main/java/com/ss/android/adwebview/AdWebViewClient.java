/*
 * WebView client for an ad landing page that serves preloaded resources, routes navigation and
 * injects tracking script. Requests whose URL matches the ad's preload map are answered from local
 * streams, and match and load counts are kept; reportLoadStats later turns those counts into
 * percentages for the stat helper. Navigation goes first to the delegate set on the base class,
 * then to the URL interceptor, the JS bridge or the scheme rules. Page lifecycle callbacks feed
 * the stat helper, and on finish the client injects the track-log script and any extra script.
 */
package com.ss.android.adwebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bytedance.common.utility.Logger;
import com.ss.android.ad.utils.ToastUtils;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.ad.utils.WebViewUtils;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.base.touch.ClickTracker;
import com.ss.android.adwebview.preload.AdPreloadManagerV2;
import com.ss.android.adwebview.preload.PreloadResource;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONObject;

final class AdWebViewClient extends DelegatingWebViewClient {
    private static final String TAG = "e";
    private Handler handler;
    private long adId;
    private String logExtra;
    private JumpHistoryTracker urlTracker;
    private boolean interceptEnabled;
    private long extValue;
    private boolean historyUpdated;
    private ClickTracker statsSource;
    private String pageTag;

    private String injectScript;
    private int preloadMode;
    /**
     * Built once in the constructor, and only when the track-log config is enabled; otherwise it
     * is null and no request is served from preload.
     */
    private Map<String, PreloadResource> preloadMap;
    /**
     * Counted across every request in this client's life. matchedCount counts URL hits in the map,
     * and loadedCount counts only those whose stream could be opened, so loadedCount never exceeds
     * matchedCount.
     */
    private int loadedCount;
    private int matchedCount;

    private WapStatHelper eventListener;

    private JsBridgeHandler jsBridge;

    AdWebViewClient(WebView4Ad webView) {
        this.handler = webView.handler;
        this.eventListener = webView.statReporter;
        this.urlTracker = webView.lifecycleHelper;
        this.jsBridge = webView.jsbridge;
        this.adId = webView.adId;
        this.pageTag = webView.logExtra;
        this.logExtra = webView.url;
        this.extValue = webView.startTime;
        this.interceptEnabled = webView.isInterceptEnabled();
        this.preloadMode = webView.mode;
        this.injectScript = webView.extraInfo;
        this.statsSource = webView.touchHandler;
        this.preloadMap = AdWebViewServices.getTrackLogConfig().isEnabled() ? AdPreloadManagerV2.getInstance().getModels(adId) : null;
    }

    final void reportLoadStats(WebView view, JSONObject logExtras) {
        // Rates are whole percentages truncated toward zero: with 4 preload entries, 3 matched and
        // 2 loaded give matchRate 75 and loadRate 50. A missing or empty map leaves both at -1.
        int matchRate = -1, loadRate = -1, size = preloadMap == null ? -1 : preloadMap.size();
        if (size > 0) {
            matchRate = (int) (((double) matchedCount / (double) size) * 100);
            loadRate = (int) (((double) loadedCount / (double) size) * 100);
        }

        if (null != this.eventListener) {
            this.eventListener.reportLoadResult(view, this.adId, this.extValue, "ad_wap_stat", loadRate, matchRate, logExtras);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Only exact URL keys match, so a query string or fragment that differs from the stored
        // key falls through to the normal load.
        if (!(preloadMap == null || preloadMap.isEmpty())) {
            PreloadResource res = preloadMap.get(url);
            if (res != null) {
                matchedCount++;
                // The config is checked again on each request, so turning it off after
                // construction stops serving streams while matches are still counted.
                InputStream is = (AdWebViewServices.getTrackLogConfig().isEnabled()) ?
                        AdPreloadManagerV2.getInstance().openStream(res) : null;
                if (is != null) {
                    loadedCount++;
                    return new WebResourceResponse(res.getContentType(), res.getCharset(), is);
                }
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Same lookup as the String overload, keyed by the request URL's full string form.
        String url = request.getUrl().toString();
        if (!(preloadMap == null || preloadMap.isEmpty())) {
            PreloadResource res = preloadMap.get(url);
            if (res != null) {
                matchedCount++;
                InputStream is = (AdWebViewServices.getTrackLogConfig().isEnabled()) ?
                        AdPreloadManagerV2.getInstance().openStream(res) : null;
                if (is != null) {
                    loadedCount++;
                    return new WebResourceResponse(res.getContentType(), res.getCharset(), is);
                }
            }
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        Logger.d(TAG, "onLoadResource " + url);

        if (jsBridge != null) {
            try {
                // Each loaded resource URL is offered to the bridge. A failure there is ignored so
                // resource loading is not disturbed.
                jsBridge.dispatchBridgeMessage(url);
            } catch (Exception e) {
            }
        }

        super.onLoadResource(view, url);
    }

    public final boolean isHistoryUpdated() {
        return historyUpdated;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base class routes this to the delegate first, and if the delegate takes the URL
        // nothing below runs.
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        } else if (!UrlUtils.isHttpUrl(url) || !interceptEnabled || !UrlInterceptor.shouldIntercept(view.getContext(), view, adId, pageTag, preloadMode, url, handler, eventListener)) {
            Logger.d(TAG, "shouldOverrideUrlLoading " + url);

            if (null != urlTracker) {
                // Recorded in the jump history tracker before any scheme handling.
                this.urlTracker.addPage(url, 1);
            }

            if (UrlUtils.isHttpUrl(url)) {
                if (null != this.eventListener) {
                    this.eventListener.onLinkClicked(view, url);
                }

                // Returning false lets the WebView load HTTP pages itself.
                return false;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    // A URL without a scheme makes getScheme() return null and toLowerCase()
                    // throw, and the catch below then ends at return false.
                    String scheme = uri.getScheme().toLowerCase();

                    if (TextUtils.isEmpty(scheme)) {
                        return false;
                    } else if ("about".equals(scheme)) {
                        return false;
                    } else if ("bytedance".equals(scheme)) {
                        if (null != this.jsBridge && JsBridgeHandler.isLocalEventUri(uri)) {
                            try {
                                jsBridge.handleUri(uri);
                            } catch (Exception e) {
                                Logger.w(TAG, "TTAndroidObj handleUri exception: " + e);
                            }
                        }

                        // bytedance URLs are always consumed, even when there is no bridge or the
                        // URI is not a local event.
                        return true;
                    } else if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        // SchemeUrlHandler gets the first chance at any other scheme.
                        if (SchemeUrlHandler.tryHandle(url)) {
                            return true;
                        }

                        Context ctx = view.getContext();
                        boolean handle;

                        // Jumps to custom schemes that do not shortly follow a click are blocked with a tip
                        if (AdWebViewServices.getNetworkConfig().isClickJumpLimitEnabled()
                                && System.currentTimeMillis() - statsSource.getLastClickTime() >= AdWebViewServices.getNetworkConfig().getClickJumpInterval()) {
                            if (UrlInterceptor.isCustomScheme(scheme)) {
                                String golden = AdWebViewServices.getNetworkConfig().getJumpBlockedTip();
                                if (!TextUtils.isEmpty(golden)) {
                                    ToastUtils.showMessage(ctx, golden);
                                }

                                handle = false;
                            } else {
                                handle = true;
                            }
                        } else if (AdWebViewServices.getNetworkConfig().isSchemeCheckEnabled()) {
                            handle = UrlInterceptor.isAppScheme(url, scheme);
                        } else {
                            handle = true;
                        }

                        // Either way the URL is consumed: a refused scheme is dropped, and an
                        // allowed one goes to the scheme opener, whose failures are only logged.
                        if (!handle) {
                            return true;
                        } else {
                            try {
                                AdWebViewServices.getSchemeOpener().openScheme(url);
                            } catch (Exception e) {
                                Logger.w("TAG", "action view " + url + " exception: " + e);
                            }

                            return true;
                        }
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (null != this.eventListener) {
            this.eventListener.onReceiveError(errorCode);
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        Logger.v(TAG, "doUpdateVisitedHistory " + view.getUrl() + " " + url + " " + isReload);
        // Set on the first history update and never cleared, so isHistoryUpdated tells whether any
        // navigation entered history.
        this.historyUpdated = true;
        if (null != this.eventListener) {
            this.eventListener.countNavigation(view, url);
        }

        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Logger.v(TAG, "onPageFinished " + url);
        if (null != this.eventListener) {
            this.eventListener.onPageFinished(view, url);
        }

        if (null != view) {
            // The track-log URL is a template: for adId 42, "log.js?id={{ad_id}}" becomes
            // "log.js?id=42", and the generated script appends it as a script tag to the page
            // head. Nothing is injected when the placeholder is absent, the template is empty or
            // the ad id is 0 or less.
            String jsUrl = AdWebViewServices.getTrackLogConfig().getTrackLogUrl();
            long adId = this.adId;
            String js = null;
            if (!TextUtils.isEmpty(jsUrl) && adId > 0 && jsUrl.contains("{{ad_id}}")) {
                js = "javascript:(function () {" +
                        "    var JS_ACTLOG_URL = '" + jsUrl.replace("{{ad_id}}", String.valueOf(adId)) + "';" +
                        "    var head = document.getElementsByTagName('head')[0];" +
                        "    var script = document.createElement('script');" +
                        "    script.type = 'text/javascript';" +
                        "    script.src = JS_ACTLOG_URL;" +
                        "    head.appendChild(script);" +
                        "})();";
            }
            if (!TextUtils.isEmpty(js)) {
                WebViewUtils.load(view, js);
            }
        }

        if (!TextUtils.isEmpty(injectScript)) {
            // The field itself is rewritten, so the prefix is added only once and later pages
            // reuse the prefixed script.
            if (!injectScript.startsWith("javascript:")) {
                injectScript = "javascript:" + injectScript;
            }
            WebViewUtils.load(view, injectScript);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.v(TAG, "onPageStarted " + url);
        if (null != this.eventListener) {
            // The stat helper receives the logExtra field, which the constructor filled from the
            // web view's url.
            this.eventListener.onPageStarted(view, url, this.logExtra);
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SslErrorHelper decides the outcome before the base class hands the error to the
        // delegate, if one is set.
        SslErrorHelper.handle(view, handler, error);
        super.onReceivedSslError(view, handler, error);
    }
}
