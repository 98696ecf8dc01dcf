/*
 * Implementations report each outcome through the given JsCallResult, and openGallery also
 * receives the page's JSON data.
 */
package com.ss.android.adwebview;

import com.ss.android.adwebview.base.JsCallResult;

import org.json.JSONObject;

/**
 * What a page's host does for the bridge: turning off the swipe-back and showing a gallery.
 */
public interface WebViewExtras {
    void disableSwipe(JsCallResult result);
    void openGallery(JSONObject data, JsCallResult result);
}
