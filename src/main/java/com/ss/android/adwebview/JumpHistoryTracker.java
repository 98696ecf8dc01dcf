/*
 * Keeps a history of pages visited in an ad WebView and sends it as one event. addPage appends an
 * entry holding the URL-encoded URL, a timestamp and the jump type, and reportPages sends the
 * whole array and then discards it, so each report covers only the pages added since the previous
 * one.
 */
package com.ss.android.adwebview;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.adwebview.base.AdWebViewServices;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JumpHistoryTracker {

    private JSONArray pages;

    /**
     * 将页面包装成json记录下来
     */
    public final void addPage(String url, int jumpType) {
        // URLs rejected by UrlUtils.isValidUrl are dropped without any record.
        if (!UrlUtils.isValidUrl(url)) {
            return;
        }

        // The array is created lazily and set back to null after each report, so this also starts
        // a fresh history.
        if (pages == null) {
            pages = new JSONArray();
        }

        long timestamp = System.currentTimeMillis();
        try {
            JSONObject page = new JSONObject();
            // The URL is stored UTF-8 URL-encoded; if encoding or a put fails, the error is
            // printed and the entry is not appended.
            page.put("url", URLEncoder.encode(url, "UTF-8"));
            page.put("timestamp", timestamp);
            page.put("jump_type", jumpType);
            pages.put(page);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 汇报跳转记录
     */
    public final void reportPages() {
        // Nothing is sent when no page has been added since the last report.
        if (pages == null || pages.length() <= 0) {
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("pages", pages);
            AdWebViewServices.getEventTracker().onEventV3("webview_history_tracker", object);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Runs even when building the event failed, so the collected pages are dropped rather than
        // retried.
        pages = null;
    }


}
