/*
 * Extends AppJsBridge to handle the page's interceptTouchEvent message by setting touchIntercepted
 * and calling requestDisallowInterceptTouchEvent on the WebView. Every other message goes straight
 * to the superclass.
 */
package com.ss.android.garage.webview;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.newmedia.helper.JsBridgeHandler;

import org.json.JSONObject;

/**
 * Js bridge that lets the page ask the WebView's parents not to intercept touch events.
 * Once the page sends "interceptTouchEvent", the flag stays set.
 */
public final class TouchInterceptBridge extends AppJsBridge {

    /**
     * Volatile, so a write made during message dispatch is visible to readers on other threads.
     */
    public volatile boolean touchIntercepted = false;

    public TouchInterceptBridge(Context context) {
        super(context);
    }

    @Override
    protected final boolean shouldDispatchImmediately() {
        // Dispatches at once only when the caller is already on the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    protected final boolean handleCommand(JsBridgeHandler.JsMessage message,
        JSONObject jsonObject) throws Exception {

        final String funcName = TextUtils.isEmpty(message.funcName) ? "" : message.funcName;
        switch (funcName) {
            case "interceptTouchEvent":
                // The flag is set before the WebView check, so it stays true even when the call
                // returns false without reaching the superclass.
                touchIntercepted = true;
                WebView webView = getWebView();
                if (webView == null) {
                    return false;
                }
                webView.requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.handleCommand(message, jsonObject);
    }
}
