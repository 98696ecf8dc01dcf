package com.ss.android.adwebview;

import com.ss.android.adwebview.base.JsCallResult;

import org.json.JSONObject;

public interface WebViewExtras {
    void onResult(JsCallResult result);
    void onCall(JSONObject data, JsCallResult result);
}
