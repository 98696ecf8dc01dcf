/*
 * Decides on each touch whether the web view's parent may intercept the gesture. It uses a
 * touchIntercepted flag on the fragment's JS object when that object is a TouchInterceptBridge.
 * Every path returns false, so the web view still handles the event.
 */
package com.ss.android.auto.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ss.android.garage.webview.TouchInterceptBridge;

final class WebViewTouchListener implements View.OnTouchListener {
    final ConcernDetailTabBrowserFragment fragment;

    WebViewTouchListener(ConcernDetailTabBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TouchInterceptBridge bridge = null;
        if (fragment.mJsObject instanceof TouchInterceptBridge) {
            bridge = (TouchInterceptBridge) fragment.mJsObject;
        }
        // Without a bridge or a web view, the event is left alone.
        if (bridge == null || fragment.mWebview == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Trace: the down event sets the counter to 2 and drops it to 1, and the first
                // move drops it to 0, both keeping interception blocked. The second move reaches
                // -1, and from then on the bridge flag decides.
                fragment.mSkipMove = 2;
                fragment.mWebview.requestDisallowInterceptTouchEvent(true);
                // a down event also runs the move handling below
            case MotionEvent.ACTION_MOVE:
                fragment.mSkipMove--;
                if (fragment.mSkipMove < 0) {
                    fragment.mWebview.requestDisallowInterceptTouchEvent(bridge.touchIntercepted);
                    return false;
                }
                fragment.mWebview.requestDisallowInterceptTouchEvent(true);
                return false;
            // On up the bridge flag is reset and the parent may intercept again.
            case MotionEvent.ACTION_UP:
                bridge.touchIntercepted = false;
                fragment.mWebview.requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                return false;
        }
    }
}
