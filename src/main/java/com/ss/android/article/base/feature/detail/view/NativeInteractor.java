/*
 * Relays the detail page's WebChromeClient events to a WebClientCallbacks holder reached through a
 * weak reference. Progress, custom view show and hide, and console messages go to the callbacks.
 * Raw console text and geolocation prompts go to the callbacks' JS bridge object. Each method
 * reads the reference again every time. When the reference has been cleared or there is no bridge,
 * most methods do nothing, and the ConsoleMessage overload falls back to the parent.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.feature.detail2.WebClientCallbacks;
import com.ss.android.newmedia.webview.BaseWebChromeClient;

import java.lang.ref.WeakReference;

public final class NativeInteractor extends BaseWebChromeClient {
    /**
     * Weak, so this client does not keep the fragment or activity reachable; it may hold null from
     * the start.
     */
    private WeakReference<WebClientCallbacks> detailRef;

    public NativeInteractor(Fragment fragment) {
        // A fragment that is not a WebClientCallbacks gives a null reference, so the relays have
        // no target.
        this(fragment, fragment instanceof WebClientCallbacks ? (WebClientCallbacks) fragment : null);
    }

    public NativeInteractor(Fragment fragment, WebClientCallbacks callbacks) {
        super(fragment);
        this.detailRef = new WeakReference<>(callbacks);
    }

    public NativeInteractor(Activity activity, WebClientCallbacks callbacks) {
        super(activity);
        this.detailRef = new WeakReference<>(callbacks);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            callbacks.client_onProgressChanged(view, progress);
        }

    }

    public final void onSelectionStart(WebView view) {
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
        if (Logger.debug()) {
            Logger.d("DetailActivity", message + " -- line " + lineNumber);
        }

        try {
            WebClientCallbacks callbacks = this.detailRef.get();
            AppJsBridge jsObject = null;
            if (callbacks != null) {
                jsObject = callbacks.getJsObject();
            }

            if (jsObject != null) {
                // The raw console text is passed to the bridge's dispatchUrl; any exception from
                // that call or from the lookup is swallowed.
                jsObject.dispatchUrl(message);
            }
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message) {
        WebClientCallbacks callbacks = this.detailRef.get();
        // The callbacks handle the message first; the parent handles it only when the callbacks
        // are missing or return false.
        return callbacks != null && callbacks.client_onConsoleMessage(message) ? true : super.onConsoleMessage(message);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            // Full-screen custom views, such as HTML5 video, are handled by the callbacks; when
            // there are none, nothing is shown.
            callbacks.client_onShowCustomView(view, callback);
        }

    }

    @Override
    public final void onHideCustomView() {
        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            callbacks.client_onHideCustomView();
        }

    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        WebClientCallbacks callbacks = this.detailRef.get();
        AppJsBridge jsObject = null;
        if (callbacks != null) {
            jsObject = callbacks.getJsObject();
        }

        if (jsObject != null) {
            // The bridge shows the geolocation prompt; without a bridge nothing is shown and the
            // callback is not called here.
            jsObject.showGeoPermissionDialog(origin, callback);
        }

    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        WebClientCallbacks callbacks = this.detailRef.get();
        AppJsBridge jsObject = null;
        if (callbacks != null) {
            jsObject = callbacks.getJsObject();
        }

        if (jsObject != null) {
            // Hides the bridge's geolocation dialog when WebView withdraws the prompt.
            jsObject.dismissGeoDialog();
        }

    }
}
