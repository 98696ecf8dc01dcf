/*
 * Chrome client for an ad landing page that turns page-side signals into ad statistics. Progress
 * updates go to the stat helper and console messages are offered to the JS bridge. A prompt
 * carrying the load-time prefix is parsed into one or two tracker events instead of showing a
 * dialog. Geolocation requests are answered through a provider-built dialog, with at most one such
 * dialog kept on screen at a time. Every override still calls the superclass afterwards, so the
 * WebChromeClientDelegate base handling also runs.
 */
package com.ss.android.adwebview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.adwebview.preload.PreloadRecord;
import com.ss.android.autoprice.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class AdWebChromeClient extends WebChromeClientDelegate {
    private static final String TAG = "c";

    private WapStatHelper eventListener;

    private long adId;
    private String logExtra;
    private long extValue;

    private JsBridgeHandler jsBridge;

    private Context context;
    /**
     * Held weakly so this client never keeps a dismissed dialog alive; get() may return null once
     * the dialog has been collected.
     */
    private WeakReference<Dialog> geolocationDialog;

    AdWebChromeClient(Context context, JsBridgeHandler jsBridge, WapStatHelper eventListener, long adId, String logExtra, long extValue) {
        this.context = context;
        this.jsBridge = jsBridge;
        this.eventListener = eventListener;
        this.adId = adId;
        this.logExtra = logExtra;
        this.extValue = extValue;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        eventListener.onProgressChanged(progress);
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Log.d(TAG, message + " -- line " + lineNumber);

        try {
            // Console output doubles as a bridge channel. Any failure while handling it is
            // swallowed, so logging and the superclass call still go ahead.
            if (jsBridge != null) {
                jsBridge.handleUrl(message);
            }
        } catch (Exception e) {
        }

        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Without an origin or a callback there is nothing to grant, so no dialog is shown and the
        // superclass is not notified.
        if (TextUtils.isEmpty(origin) || null == callback) {
            return;
        }

        Dialog dialog = null;
        if (null != geolocationDialog) {
            dialog = geolocationDialog.get();
        }

        // An earlier prompt that is still showing is dismissed before a new one is created, so
        // repeated requests don't stack dialogs.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        Dialog result = AdWebViewServices.getDialogProvider().createDialog(
                context, context.getString(R.string.a5q),
                context.getString(R.string.a5p, origin),
                context.getString(R.string.a5n), context.getString(R.string.a5o),
                new GeolocationPermissionCallback(this, callback, origin)
        );

        // Not cancelable, so back or outside taps cannot close the dialog without the user picking
        // one of its two buttons.
        result.setCancelable(false);
        result.show();
        geolocationDialog = new WeakReference<>(result);

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        Dialog dialog = null;
        if (null != geolocationDialog) {
            dialog = geolocationDialog.get();
        }

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The page reports its DOM load time through a prompt carrying this prefix
        String pageLoadTimePrefix = "sslocal://loadtime:";
        if (TextUtils.isEmpty(message) || !message.startsWith(pageLoadTimePrefix))
            return super.onJsPrompt(view, url, message, defaultValue, result);

        // Parsed times are clamped: 120000 becomes 90000, and 0 or a negative number becomes -2.
        // Text that is not a number, such as "abc", becomes -1.
        long loadTimeMax = 90 * 1000L;
        message = message.substring(pageLoadTimePrefix.length());
        long loadTime;
        try {
            loadTime = Long.parseLong(message);
            if (loadTime >= loadTimeMax) {
                loadTime = loadTimeMax;
            } else if (loadTime <= 0) {
                loadTime = -2L;
            }
        } catch (NumberFormatException e) {
            loadTime = -1L;
        }

        JSONObject logJson = new JSONObject();
        try {
            logJson.putOpt("dom_complete_time", loadTime);
            logJson.put("log_extra", logExtra);
            logJson.put("is_ad_event", "1");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        AdWebViewServices.getEventTracker().onEvent("", "dom_complete_time", "ad_wap_stat", adId, 0L, logJson);

        if (null != eventListener) {
            // The second event is sent only when the stat helper returns a preload record for this
            // ad. It reports the raw text after the prefix as dom_complete_time, not the clamped
            // value.
            PreloadRecord record = this.eventListener.takePreloadRecord(adId);
            if (null != record) {
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.putOpt("load_status", record.loadStatus)
                            .putOpt("preload", record.preload)
                            .putOpt("match_percent", record.matchPercent)
                            .putOpt("load_percent", record.loadPercent)
                            .putOpt("dom_complete_time", message)
                            .putOpt("load_time", record.loadTime);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                JSONObject logPb = new JSONObject();
                try {
                    logPb.put("is_ad_event", "1");
                    logPb.put("ad_extra_data", jsonParams.toString());
                    logPb.put("log_extra", logExtra);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                AdWebViewServices.getEventTracker().onEvent("umeng", "ad_wap_stat", "landing_page", record.adId, extValue, logPb);
            }
        }

        // Confirming with an empty string completes the prompt, and returning true stops the
        // WebView from showing its own prompt dialog.
        result.confirm("");
        return true;
    }
}
