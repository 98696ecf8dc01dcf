/*
 * Lazily created singleton that owns a hidden WebView used to preload pages, plus a shared record
 * of recently preloaded paths. init stores the context from which getInstance later builds the
 * instance. The WebView's client updates loading, loadCount and loadedPaths, and WapStatHelper
 * calls isPreloaded when it reports.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.webview.SSWebView;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UrlPreloader {

    private static Context appContext;
    private static UrlPreloader preloader;
    private static Object lock = new Object();
    private final ExecutorService executor;
    WebView webView;
    Handler handler;
    boolean loading;
    int loadCount;
    private static InfoLRUCache<String, ArticleCacheResponse> pageCache = new InfoLRUCache<String, ArticleCacheResponse>(16, 4);
    // 已预加载页面 path 集合: the last 64 paths, the oldest dropped first
    static Map<String, Void> loadedPaths = java.util.Collections.synchronizedMap(
            new java.util.LinkedHashMap<String, Void>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Void> eldest) {
                    // Checked after each put: the 65th distinct path evicts the eldest entry, and
                    // because of access order a path that is put again counts as newest.
                    return size() > 64;
                }
            });

    /**
     * init should run before the first call, since the instance is built from appContext at that
     * moment and then kept.
     */
    public static UrlPreloader getInstance() {
        if (preloader == null) {
            synchronized (lock) {
                if (preloader == null) {
                    preloader = new UrlPreloader(appContext);
                }
            }
        }
        return preloader;
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static void clearLoadedPaths() {
        loadedPaths.clear();
    }

    private UrlPreloader(Context context) {
        webView = new SSWebView(context);
        webView.setWebViewClient(new PreloadWebViewClient(this));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        executor = Executors.newSingleThreadExecutor();
        // A no-argument Handler binds to the calling thread's looper, which then runs the posted
        // timeout checks.
        handler = new Handler();
    }

    public static boolean isPreloaded(String url) {
        // An empty URL counts as preloaded; otherwise only the path is compared, so two URLs that
        // differ only in their query match.
        return StringUtils.isEmpty(url) || loadedPaths.containsKey(Uri.parse(url).getPath());
    }
}
