/*
 * Static helpers that classify landing-page URLs and decide whether an ad web view navigation is
 * blocked. Every domain check uses matchesDomain, which accepts an exact host or any subdomain.
 * The scheme and host sets are built lazily from built-in lists plus configuration from
 * AdWebViewServices and AdConfigManager, and kept in static fields. shouldIntercept reduces a
 * navigation to a status carried by StopCheckException, and its catch block turns that status into
 * handler messages and the return value. For some flags it also queues an InterceptCheckTask,
 * which later posts its own messages to the same handler through sendDelayedMessage.
 */
package com.ss.android.adwebview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.ad.utils.ToastUtils;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.autoprice.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UrlInterceptor {
    /**
     * Filled from the track-log config, and fetched again on each call while null or empty.
     */
    private static List<String> configDomains;
    private static Set<String> customSchemes;
    private static Set<String> customHosts;
    /**
     * Built once from appSchemes and the network config; later config changes are not read.
     */
    private static Set<String> schemes;
    /**
     * Starts as the built-in list; shouldIntercept adds the configured hosts on every call that
     * reaches that step.
     */
    private static Set<String> governmentHosts;
    private static final List<String> internalDomains = Arrays
        .asList("snssdk.com", "toutiao.com", "neihanshequ.com", "youdianyisi.com", "huoshanzhibo.com", "huoshan.com", "toutiaopage.com", "365yg.com", "chengzijianzhan.com");
    private static final List<String> appSchemes = Arrays
        .asList(new String[] {"sslocal", "snssdk", "localsdk"});
    private static final List<String> governmentDomains = Arrays
        .asList(new String[] {"gov.cn", "xinhuanet.com", "cctv.com", "cntv.cn", "cnr.cn", "people.com.cn", "qstheory.cn", "81.cn", "gmw.cn", "ce.cn", "chinadaily.com.cn", "stdaily.com", "jjjcb.cn", "workercn.cn", "cyol.com", "fnews.cc", "farmer.com.cn", "legaldaily.com.cn", "chinanews.com"});

    /**
     * Gives true when the URL's host matches internalDomains or the configured domains, and false
     * for an empty URL or host.
     */
    static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (!matchesDomain(host, internalDomains)) {
            if (configDomains == null || configDomains.isEmpty()) {
                configDomains = AdWebViewServices.getTrackLogConfig().getDomains();
            }
            if (!matchesDomain(host, configDomains)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Callers pass a host here. A match needs a dot boundary: "a.example.com" matches
     * "example.com", but "myexample.com" does not.
     */
    private static boolean matchesDomain(String url, Collection<String> domains) {
        if (TextUtils.isEmpty(url) || domains == null || domains.isEmpty()) {
            return false;
        }
        for (String domain : domains) {
            if (TextUtils.equals(url, domain) || url.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty scheme is read from the URL instead.
     */
    static boolean isAppScheme(String url, String scheme) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(scheme)) {
            scheme = Uri.parse(url).getScheme();
        }
        if (schemes == null) {
            schemes = new HashSet<>();
            schemes.addAll(appSchemes);
            schemes.addAll(AdWebViewServices.getNetworkConfig().getAppSchemes());
        }
        String lowerCaseScheme = scheme.toLowerCase();
        for (String s : schemes) {
            if (!TextUtils.isEmpty(s) && (TextUtils.equals(lowerCaseScheme, s) || url.startsWith(s))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the lowercased scheme against the configured custom schemes, which are read once; a
     * null or empty scheme gives false.
     */
    static boolean isCustomScheme(String scheme) {
        if (customSchemes == null) {
            customSchemes = new HashSet<>();
            customSchemes.addAll(AdWebViewServices.getNetworkConfig().getCustomSchemes());
        }
        return !TextUtils.isEmpty(scheme)
               && customSchemes.contains(scheme.toLowerCase());
    }

    /**
     * Returns true only for status -1, which blocks the navigation. Every other status returns
     * false, in some cases after queuing messages.
     */
    public static boolean shouldIntercept(Context context, WebView webView, long adId, String adExtra, int interceptFlag, String url, @NonNull Handler handler, WapStatHelper helper) {
        // For non-ad pages, a disabled config or a missing helper, no check runs and no message is
        // posted.
        if (adId <= 0) {
            return false;
        }
        if (!AdConfigManager.getConfig().isEnabled() || helper == null) {
            return false;
        }
        Uri uri = null;
        // Every path ends in a StopCheckException whose status decides the messages sent below.
        try {
            if (adId > 0 && helper != null) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // An unknown hit test type means there was no user gesture behind the navigation, so
                // it is let through.
                if (result == null || result.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    throw new StopCheckException(0);
                } else if (TextUtils.isEmpty(url)) {
                    throw new StopCheckException(0);
                } else {
                    if (governmentHosts == null) {
                        governmentHosts = new HashSet<>();
                        governmentHosts.addAll(governmentDomains);
                    }
                    boolean needRemoteCheck = false;
                    // Bit 1 or the global whitelist switch selects the branch after the else
                    // below. Otherwise bits 8, 2 and 4 steer the remote check.
                    boolean whitelistMode = (interceptFlag & 1) != 0;
                    if (!whitelistMode && !AdConfigManager.getConfig().isWhitelistEnabled()) {
                        if ((interceptFlag & 8) != 0) {
                            throw new StopCheckException(0);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // Built once from internalDomains plus the configured custom domains;
                            // a match lets the page load with status 0.
                            if (customHosts == null) {
                                customHosts = new HashSet<>();
                                customHosts.addAll(internalDomains);
                                customHosts.addAll(toList(AdConfigManager.getConfig().getCustomDomains()));
                            }
                            uri = Uri.parse(url);
                            if (matchesDomain(uri.getHost(), customHosts)) {
                                throw new StopCheckException(0);
                            }
                            if (helper != null) {
                                helper.checkRule(url);
                            }
                            needRemoteCheck = (interceptFlag & 2) != 0;
                        }
                        // Without bit 2 (interceptFlag 0, say) the status is 1, which lets the
                        // page load and queues messages 1 and 2.
                        if (!needRemoteCheck) {
                            throw new StopCheckException(1);
                        }
                        helper.setReferrer(webView.getUrl());
                        // With bits 2 and 4 (interceptFlag 6) the remote check runs and the page
                        // loads with no messages posted from here. With bit 2 alone (interceptFlag
                        // 2) the status is 2.
                        if ((interceptFlag & 4) != 0) {
                            startInterceptCheck(adId, adExtra, url, handler, helper);
                            throw new StopCheckException(0);
                        }
                        startInterceptCheck(adId, adExtra, url, handler, helper);
                        throw new StopCheckException(2);
                    } else if (uri == null) {
                        uri = Uri.parse(url);
                    }
                    governmentHosts.addAll(toList(AdConfigManager.getConfig().getGovernmentHosts()));
                    String fallbackUrl = AdConfigManager.getConfig().getFallbackUrl();
                    // Only government hosts and URLs starting with the fallback URL get through,
                    // which also covers the fallback redirect itself. Every other URL gets status
                    // -1.
                    if (matchesDomain(uri.getHost(), governmentHosts)
                        || (!TextUtils.isEmpty(fallbackUrl) && url.startsWith(fallbackUrl))) {
                        throw new StopCheckException(0);
                    }
                    throw new StopCheckException(-1);
                }
            }
            throw new StopCheckException(0);
        } catch (StopCheckException e) {
            switch (e.getInterceptStatus()) {
                case -1:
                    sendDelayedMessage(handler, url, 3, 0L);
                    // If the fallback is empty as well, what 4 is posted at once and a toast is
                    // shown instead of a redirect.
                    String interceptUrl = TextUtils.isEmpty(e.getInterceptUrl()) ? AdConfigManager.getConfig().getFallbackUrl() : e.getInterceptUrl();
                    if (!TextUtils.isEmpty(interceptUrl)) {
                        sendDelayedMessage(handler, interceptUrl, 5, 0L);
                        sendDelayedMessage(handler, url, 4, AdConfigManager.getConfig().getTimeoutMs());
                        return true;
                    }
                    sendDelayedMessage(handler, url, 4, 0L);
                    ToastUtils.showMessageRes(context, R.string.a5r);
                    return true;
                case 0:
                case 5:
                default:
                    return false;
                case 1:
                    // Status 1 posts what 1 now and what 2 after the retry delay.
                    sendDelayedMessage(handler, url, 1, 0L);
                    sendDelayedMessage(handler, url, 2, AdConfigManager.getConfig().getRetryDelayMs());
                    return false;
                case 2:
                    sendDelayedMessage(handler, url, 3, 0L);
                    // With timeout 3000 and retry delay 500: what 3 at 0 ms, what 1 at 3000 ms,
                    // what 2 at 3500 ms.
                    sendDelayedMessage(handler, url, 1, AdConfigManager.getConfig().getTimeoutMs());
                    sendDelayedMessage(handler, url, 2, AdConfigManager.getConfig().getTimeoutMs() + AdConfigManager.getConfig().getRetryDelayMs());
                    return false;
            }
        }
    }

    /**
     * The helper's flag is set here and cleared by InterceptCheckTask when it ends, so a call made
     * while a check is running does nothing.
     */
    private static void startInterceptCheck(long adId, String adExtra, String url, @NonNull Handler handler, WapStatHelper helper) {
        if (TextUtils.isEmpty(url) || helper == null || helper.isInterrupted()) {
            return;
        }
        helper.setInterrupted(true);
        JSONObject params = new JSONObject();
        try {
            params.put("refer", "landing_page");
            params.put("log_extra", adExtra);
            params.put("is_ad_event", 1);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AdWebViewServices.getEventTracker().onEvent("umeng", "landing_ad", "jumpplus", adId, 0L,
                params);
        // The jumpplus event is logged before the task is queued; the task then runs on the
        // executor, not on the caller's thread.
        AdWebViewServices.getExecutor().execute(
                new InterceptCheckTask(url, helper, handler, adExtra, adId));
    }

    /**
     * Removing pending messages with the same what first means a new call replaces the earlier
     * one; the URL is the message obj.
     */
    static void sendDelayedMessage(@NonNull Handler handler, String url,
                                   int what, long timeout) {
        handler.removeMessages(what);
        handler.sendMessageDelayed(handler.obtainMessage(what, url), timeout);
    }

    /**
     * Casts each element to E without checking. A null array gives an immutable empty list, and
     * the first exception ends the loop with the elements collected so far.
     */
    @NonNull
    private static <E> List<E> toList(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        int length = array.length();
        List<E> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                list.add((E) array.get(i));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return list;
            }
        }
        return list;
    }
}
