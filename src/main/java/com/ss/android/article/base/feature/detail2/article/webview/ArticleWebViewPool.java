/*
 * Keeps a single web view ready for article pages. prepareWebView builds a blank HTML shell that
 * pulls in the article CSS and scripts and loads it under a file base URL. takeWebView hands the
 * view out and clears the pool so the next prepare can build another, and destroyWebView tears a
 * view down. The singleton's webView, creating and pageFinished fields are shared with
 * PoolWebViewClient, which sets pageFinished when the shell finishes and destroys views the pool
 * no longer holds. None of these fields is guarded by a lock.
 */
package com.ss.android.article.base.feature.detail2.article.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.webview.WebViewHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.helper.NightModeUtils;
import com.ss.android.article.base.ui.MyWebViewV9;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;

import java.io.File;

public final class ArticleWebViewPool {

    private static ArticleWebViewPool instance = new ArticleWebViewPool();
    MyWebViewV9 webView;
    /**
     * Passed as the history URL to loadDataWithBaseURL.
     */
    String baseUrl = "file:///android_asset/article/";
    /**
     * True from when a view is built until it is taken, so a repeat prepare call in that window
     * returns early.
     */
    private boolean creating = false;
    boolean pageFinished = false;

    private ArticleWebViewPool() {
    }

    public static ArticleWebViewPool getInstance() {
        return instance;
    }

    /**
     * Returns the prepared view, or null if none is ready. It then resets webView, creating and
     * pageFinished, so the caller owns the view and the next prepare builds a fresh one.
     */
    public final MyWebViewV9 takeWebView() {
        MyWebViewV9 view = webView;
        webView = null;
        creating = false;
        pageFinished = false;
        return view;
    }

    /**
     * Does nothing for null. Clients are detached first so no callbacks run during teardown. The
     * view leaves its parent before destroy, and JavaScript and listeners are then switched off as
     * well.
     */
    public static void destroyWebView(final MyWebViewV9 webView) {
        if (null == webView) {
            return;
        }
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        if (!webView.isDestroyed()) {
            webView.clearHistory();
            webView.destroy();
        }
        WebSettings settings = webView.getSettings();
        if (null != settings) {
            settings.setJavaScriptEnabled(false);
        }
        webView.setOnTouchListener(null);
        webView.setOnOverScrolledListener(null);
        webView.setOnScrollBarShowListener(null);
        webView.setContentSizeChangeListener(null);
        webView.setDownloadListener(null);
    }

    public final boolean isPageFinished() {
        return pageFinished;
    }

    /**
     * Same query string as the loader's page URL but without item_id, because the shell is not
     * tied to an article. The version code is 0 if the lookup throws.
     */
    private static String buildPageUrl(Context context) {
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        StringBuilder pageUrl = new StringBuilder(
                "file:///android_asset/article/");
        pageUrl.append("?token=0");

        pageUrl.append("&iid=");
        pageUrl.append(AppLog.getInstallId());

        pageUrl.append("&device_platform=android");

        pageUrl.append("&version_code=");
        pageUrl.append(versionCode);
        pageUrl.append("&device_id=");
        pageUrl.append(AppLog.getServerDeviceId());

        return pageUrl.toString();
    }

    /**
     * Returns at once if a view is ready or being built. The view is created on a
     * MutableContextWrapper over the caller's context. After the load starts, the wrapper's base
     * is switched to the application, so the pooled view stops referring to the caller's context.
     */
    public final void prepareWebView(final Context context) {
        if (webView != null || creating) {
            return;
        }
        MutableContextWrapper contextWrapper = new MutableContextWrapper(context);
        final MyWebViewV9 webView = new MyWebViewV9(contextWrapper);
        creating = true;
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }

        WebViewHelper.configureWebView(webView);
        // The client keeps this exact instance so it can tell later whether the pool still owns
        // it.
        webView.setWebViewClient(new PoolWebViewClient(this, webView));

        final Context appContext = context.getApplicationContext();
        String v55Dir = AppData.getInstance().getJsConfigText() + "/v55";
        File localV53 = new File(v55Dir);

        // Assets come from the local v55 directory if it exists, otherwise from the relative
        // "v55/" path resolved against the file base URL. On a debug channel, a non-empty backup
        // host replaces either prefix.
        String prefixUrl = localV53.exists() ? ("file://" + v55Dir + "/") : "v55/";
        boolean nightMode = NightModeUtils.isDebugChannel(appContext);
        if (nightMode) {
            String eventSendUrl = AppData.getInstance().getEventSenderHostBackup();
            if (!StringUtils.isEmpty(eventSendUrl)) {
                prefixUrl = eventSendUrl;
            }
        }

        String androidJsUrl = prefixUrl + "js/android.js";
        String androidCssUrl = prefixUrl + "css/android.css";
        String libJsUrl = prefixUrl + "js/lib.js";
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>\n");
        sb.append("<html>\n");
        sb.append("<head>\n");
        sb.append("<meta charset=\"utf-8\">\n");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >");
        sb.append(
                "<style>.mediasug-arrow-button, .mediasug-outer-container, .copy-authorbar{display:none !important;}.subscribe-button{-webkit-transform: translateX(0) !important;transform: translateX(0) !important;}</style>");
        sb.append("<script type=\"text/javascript\">\n");
        sb.append("  var url_prefix = \"content://com.ss.android.article.base.ImageProvider12251/\";\n");
        boolean lazyLoad = false;

        AppData.getInstance().getAppSettings();
        int lazyLoadPolicy = AppSettings2.getInstance(appContext).lazyLoadPolicy.value.intValue();
        final NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(appContext);

        // Policy 1 sets close_lazyload only on Wi-Fi, and policy 2 on 3G or Wi-Fi; other policies
        // never set it.
        if (lazyLoadPolicy == 1 || lazyLoadPolicy == 2) {
            if (lazyLoadPolicy == 2 && (type == NetworkUtils.NetworkType.MOBILE_3G
                    || type == NetworkUtils.NetworkType.WIFI)) {
                lazyLoad = true;
            }
            if (lazyLoadPolicy == 1 && type == NetworkUtils.NetworkType.WIFI) {
                lazyLoad = true;
            }
        }

        if (lazyLoad) {
            sb.append("  var close_lazyload = true;\n");
        }
        sb.append("</script>\n");
        sb.append(
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + androidCssUrl + "\">\n");
        sb.append("</head>\n");

        int commentPreviewFontSizePx;
        int fontSizeMode = AppData.getInstance().getFontSizeMode();
        // Same size rule as the loader. Example: mode 3 gives "xl_<px>", and the split below turns
        // it into the body class "font_xl". Only modes 0 to 3 set fontSize.
        if (DetailStyleConfig.getCommentFontSize(fontSizeMode) > 0) {
            commentPreviewFontSizePx = (int) ViewUtils.dip2Px(appContext,
                    DetailStyleConfig.getCommentFontSize(fontSizeMode));
        } else {
            commentPreviewFontSizePx = (int) ViewUtils.dip2Px(appContext,
                    Constants.sizeSetSix[fontSizeMode]);
        }
        String fontSize = null;
        if (fontSizeMode == 0) {
            fontSize = "m_" + commentPreviewFontSizePx;
        } else if (fontSizeMode == 1) {
            fontSize = "s_" + commentPreviewFontSizePx;
        } else if (fontSizeMode == 2) {
            fontSize = "l_" + commentPreviewFontSizePx;
        } else if (fontSizeMode == 3) {
            fontSize = "xl_" + commentPreviewFontSizePx;
        }

        String[] split = fontSize.split("_");
        String fontsize = (split != null && split.length > 0) ? ("font_" + split[0]) : "";

        sb.append("<body class=\"" + fontsize + "\">");
        // Empty header, article and footer elements for the page scripts; lib.js is included
        // before android.js.
        sb.append("<header></header><article></article><footer></footer>");
        sb.append("<script type=\"text/javascript\" src=\"" + libJsUrl
                + "\"></script>");
        sb.append(
                "<script type=\"text/javascript\" src=\"" + androidJsUrl + "\" ></script>\n");
        sb.append("</body>\n");
        sb.append("</html>");
        // The user agent is set before the load so the shell's requests already carry it.
        String userAgent = AppData.getInstance().getWebViewUserAgent(appContext, webView);
        if (!StringUtils.isEmpty(userAgent) && null != webView.getSettings()) {
            webView.getSettings().setUserAgentString(userAgent);
        }

        // The base URL carries the query parameters from buildPageUrl, and the relative asset
        // paths resolve against it.
        webView.loadDataWithBaseURL(buildPageUrl(appContext), sb.toString(), "text/html", "utf-8",
                baseUrl);

        webView.setTag(R.id.cf, Boolean.TRUE);
        webView.setTag(R.id.cc, null);
        webView.setTag(R.id.ce, null);
        webView.setTag(R.id.cb, buildPageUrl(appContext));//baseUrl
        contextWrapper.setBaseContext(BaseApplication.getApplication());
        // The view is published only after its load has started; until then creating blocks repeat
        // calls.
        this.webView = webView;
    }
}
