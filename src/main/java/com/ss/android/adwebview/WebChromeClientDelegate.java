/*
 * Forwards WebChromeClient callbacks to an optional wrapped client set through setWrappedClient.
 * Void callbacks call the wrapped client first and then the base WebChromeClient, so both see each
 * event. Most callbacks that return a value return the wrapped client's answer and skip the base
 * class. onJsTimeout and the ConsoleMessage form of onConsoleMessage call the wrapped client but
 * return the base class's value. With no wrapped client set, each method falls through to the base
 * implementation.
 */
package com.ss.android.adwebview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

/**
 * WebChromeClient代理类, 使用时, 继承此类, 并且在合适位置调用父类方法.
 */
public class WebChromeClientDelegate extends WebChromeClient {

    /**
     * Read on each callback, so swapping it takes effect from the next event; null means only the
     * base class handles events.
     */
    private WebChromeClient wrappedClient;

    /**
     * Package-private, so only code in this package can attach or replace the wrapped client;
     * passing null detaches it.
     */
    final void setWrappedClient(WebChromeClient webChromeClient) {
        this.wrappedClient = webChromeClient;
    }

    @Override
    @CallSuper
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // When a wrapped client exists, its return value alone decides whether the prompt is
        // handled, and the base class is not called.
        if (wrappedClient != null) {
            return wrappedClient.onJsPrompt(view, url, message, defaultValue, result);
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    @CallSuper
    public void onGeolocationPermissionsHidePrompt() {
        if (wrappedClient != null) {
            wrappedClient.onGeolocationPermissionsHidePrompt();
        }
        // The base call comes after forwarding whether or not a wrapped client exists, so
        // subclasses calling super still reach WebChromeClient's own handling.
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    @CallSuper
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The same callback object goes to the wrapped client and then to the base class.
        if (wrappedClient != null) {
            wrappedClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    @CallSuper
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (wrappedClient != null) {
            wrappedClient.onConsoleMessage(message, lineNumber, sourceID);
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    @CallSuper
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress reaches the wrapped client before the base class, matching the order used by
        // the other void callbacks.
        if (wrappedClient != null) {
            wrappedClient.onProgressChanged(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    @CallSuper
    public void onReceivedTitle(WebView view, String title) {
        if (wrappedClient != null) {
            wrappedClient.onReceivedTitle(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    @CallSuper
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (wrappedClient != null) {
            wrappedClient.onReceivedIcon(view, icon);
        }
        super.onReceivedIcon(view, icon);
    }

    @Override
    @CallSuper
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (wrappedClient != null) {
            wrappedClient.onReceivedTouchIconUrl(view, url, precomposed);
        }
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    @CallSuper
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Both the wrapped client and the base class receive the same custom view and callback.
        if (wrappedClient != null) {
            wrappedClient.onShowCustomView(view, callback);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    @CallSuper
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (wrappedClient != null) {
            wrappedClient.onShowCustomView(view, requestedOrientation, callback);
        }
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    @CallSuper
    public void onHideCustomView() {
        if (wrappedClient != null) {
            wrappedClient.onHideCustomView();
        }
        super.onHideCustomView();
    }

    @Override
    @CallSuper
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The wrapped client's decision, including what it does with resultMsg, replaces the base
        // class's result.
        if (wrappedClient != null) {
            return wrappedClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    @CallSuper
    public void onRequestFocus(WebView view) {
        // Focus requests are passed on to both handlers in turn.
        if (wrappedClient != null) {
            wrappedClient.onRequestFocus(view);
        }
        super.onRequestFocus(view);
    }

    @Override
    @CallSuper
    public void onCloseWindow(WebView window) {
        if (wrappedClient != null) {
            wrappedClient.onCloseWindow(window);
        }
        super.onCloseWindow(window);
    }

    @Override
    @CallSuper
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (wrappedClient != null) {
            return wrappedClient.onJsAlert(view, url, message, result);
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    @CallSuper
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (wrappedClient != null) {
            // As in onJsAlert, the wrapped client's return value is returned here.
            return wrappedClient.onJsConfirm(view, url, message, result);
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    @CallSuper
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (wrappedClient != null) {
            // Again, the wrapped client's result is returned.
            return wrappedClient.onJsBeforeUnload(view, url, message, result);
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    @CallSuper
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The quota updater is passed to both the wrapped client and the base class.
        if (wrappedClient != null) {
            wrappedClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
        super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    @CallSuper
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (wrappedClient != null) {
            wrappedClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @CallSuper
    public void onPermissionRequest(PermissionRequest request) {
        // Only reached on API 21 and later, where PermissionRequest exists; the request goes to
        // the wrapped client and then to the base class.
        if (wrappedClient != null) {
            wrappedClient.onPermissionRequest(request);
        }
        super.onPermissionRequest(request);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @CallSuper
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (wrappedClient != null) {
            wrappedClient.onPermissionRequestCanceled(request);
        }
        super.onPermissionRequestCanceled(request);
    }

    @Override
    @CallSuper
    public boolean onJsTimeout() {
        if (wrappedClient != null) {
            // The wrapped client's boolean is discarded; the value returned is the base class's in
            // both branches.
            wrappedClient.onJsTimeout();
        }
        return super.onJsTimeout();
    }

    @Override
    @CallSuper
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (wrappedClient != null) {
            // The wrapped client sees the message, but its return value is ignored and the base
            // class's result is returned.
            wrappedClient.onConsoleMessage(consoleMessage);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Nullable
    @Override
    @CallSuper
    public Bitmap getDefaultVideoPoster() {
        // Returns the wrapped client's poster even when it is null; the base class is not asked in
        // that case.
        if (wrappedClient != null) {
            return wrappedClient.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    @Nullable
    @Override
    @CallSuper
    public View getVideoLoadingProgressView() {
        // As with the poster, the wrapped client's view is returned as is, null included.
        if (wrappedClient != null) {
            return wrappedClient.getVideoLoadingProgressView();
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    @CallSuper
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        // The history callback is given to the wrapped client and then to the base class.
        if (wrappedClient != null) {
            wrappedClient.getVisitedHistory(callback);
        }
        super.getVisitedHistory(callback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    @CallSuper
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (wrappedClient != null) {
            // The wrapped client gets the callback, and its result is what is returned.
            return wrappedClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
