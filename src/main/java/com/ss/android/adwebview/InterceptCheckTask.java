/*
 * Runs on the services executor, where UrlInterceptor queues it, and asks a remote endpoint
 * whether a landing-page URL should be intercepted. The reply is used only if it arrived within
 * the configured timeout and its message is "success". In that case the verdict is recorded on the
 * WapStatHelper and, for an intercepted URL, messages are posted to the handler. Every other
 * outcome, including exceptions, logs a check_fail event. The helper's interrupted flag is cleared
 * at the end in every case, which lets startInterceptCheck start the next check.
 */
package com.ss.android.adwebview;

import android.os.Handler;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.common.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class InterceptCheckTask implements Runnable {
    final String url;
    final WapStatHelper callback;
    final Handler handler;
    final String logExtra;
    final long adId;

    InterceptCheckTask(String url, WapStatHelper callback, Handler handler, String logExtra, long adId) {
        this.url = url;
        this.callback = callback;
        this.handler = handler;
        this.logExtra = logExtra;
        this.adId = adId;
    }

    @Override
    public final void run() {
        String data;
        try {
            long timeStamp = System.currentTimeMillis();
            // The checked URL is sent as the url query parameter of the /inspect/intercept/ API
            // URL.
            String checkUrl = UrlUtils.appendParam(UrlUtils.buildApiUrl("/inspect/intercept/"), "url", this.url);
            data = AdWebViewServices.getResourceLoader().loadString(checkUrl, null);
            // A slow reply counts as a failure even if it has content: with a 2000 ms timeout, a
            // reply after 2500 ms goes to reportCheckFail.
            if (System.currentTimeMillis() - timeStamp <= AdConfigManager.getConfig().getTimeoutMs() && !TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                // A "success" reply without a data object returns with no event and no messages.
                if ("success".equals(jsonObject.optString("message"))) {
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            boolean intercepted = dataObject.optBoolean("is_intercept");
                            String redirectUrl = dataObject.optString("intercept_url");
                            // The rule is recorded for both verdicts, possibly with an empty
                            // redirect URL.
                            this.callback.addCheckRule(this.url, intercepted, redirectUrl);
                            if (intercepted) {
                                if (TextUtils.isEmpty(redirectUrl)) {
                                    redirectUrl = AdConfigManager.getConfig().getFallbackUrl();
                                }
                                // Posts the redirect target as what 5 at once and drops any
                                // pending what 1 and what 4. It then reposts this URL as what 4
                                // after the timeout.
                                UrlInterceptor.sendDelayedMessage(this.handler, redirectUrl, 5, 0L);
                                this.handler.removeMessages(1);
                                this.handler.removeMessages(4);
                                UrlInterceptor.sendDelayedMessage(this.handler, this.url, 4, AdConfigManager.getConfig().getTimeoutMs());
                            }
                        }
                    }
                    return;
                } else {
                    reportCheckFail();
                    return;
                }
            }
            reportCheckFail();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            reportCheckFail();
        } finally {
            // Runs after returns and exceptions alike, so the flag set by startInterceptCheck is
            // always cleared.
            this.callback.setInterrupted(false);
        }
    }

    /**
     * Uses the same params as the jumpplus event in startInterceptCheck, under the label
     * check_fail.
     */
    private void reportCheckFail() {
        JSONObject params = new JSONObject();
        try {
            params.put("refer", "landing_page");
            params.put("log_extra", this.logExtra);
            params.put("is_ad_event", 1);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AdWebViewServices.getEventTracker().onEvent("umeng", "landing_ad", "check_fail", this.adId, 0L,
                params);
    }
}
