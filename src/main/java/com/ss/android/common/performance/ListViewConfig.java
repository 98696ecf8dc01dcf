/*
 * Static, process-wide switches that are set from outside and read when web views are configured,
 * plus one weak reference to the web view whose timers were last paused. pauseWebView pauses the
 * timers when a finishing activity leaves. apply() resumes them through that view on the next page
 * start. destroyWebView resumes them first when that view is torn down.
 */
package com.ss.android.common.performance;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Process-wide web view workarounds, switched by the app settings: drawing cache, device motion
 * and the webcore handler hacks; and the pausing, resuming and tearing down of web views.
 */
public final class ListViewConfig {
    /**
     * -1 means unset; only values above 0 switch a workaround on.
     */
    private static volatile int sTweakWebviewBug = -1;
    private static volatile int sTweakWebviewDeviceMotion = -1;
    private static volatile int sTweakWebviewDrawingCache = -1;
    private static volatile boolean sHackHandler;
    private static volatile boolean sHackZte;
    private static volatile boolean sHackAll;
    /** A web view whose timers were paused, to resume them through. */
    private static WeakReference<WebView> sPausedTimers;

    private ListViewConfig() {
    }

    public static void setTweakWebviewBug(int value) {
        sTweakWebviewBug = value;
    }

    public static void setTweakWebviewDeviceMotion(int value) {
        sTweakWebviewDeviceMotion = value;
    }

    public static void setTweakWebviewDrawingCache(int value) {
        sTweakWebviewDrawingCache = value;
    }

    public static void configure(boolean hackHandler, boolean hackZte, boolean hackAll) {
        sHackHandler = hackHandler;
        sHackZte = hackZte;
        sHackAll = hackAll;
    }

    /**
     * On the start of a page: web view timers paused when a page left are running again.
     */
    public static void apply() {
        // Held weakly; once the view is collected, there is nothing to resume through and nothing
        // is done.
        WebView webView = sPausedTimers != null ? sPausedTimers.get() : null;
        if (webView != null) {
            webView.resumeTimers();
            // Cleared so the timers are resumed once per pause.
            sPausedTimers = null;
        }
    }

    /**
     * Applies the workarounds that are switched on to a web view.
     */
    public static void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        if (sTweakWebviewDrawingCache > 0) {
            webView.setDrawingCacheEnabled(false);
        }
        if (sTweakWebviewBug > 0) {
            // A software layer takes the view off hardware drawing.
            webView.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void apply(Context context, WebView webView) {
        // The context is not used.
        apply(webView);
    }

    /**
     * Pauses a web view when its page goes away; a leaving page stops the web views' timers too.
     */
    public static void pauseWebView(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.onPause();
        // WebView timers are shared by all web views in the process, so they are paused only when
        // the activity is finishing, not on every pause.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            webView.pauseTimers();
            sPausedTimers = new WeakReference<>(webView);
        }
    }

    /**
     * Detaches a web view and frees it.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        // Timers cannot be resumed through a destroyed view, so if this view holds the paused
        // timers, they are resumed first; otherwise the other web views would stay paused.
        if (sPausedTimers != null && sPausedTimers.get() == webView) {
            apply();
        }
        webView.destroy();
    }
}
