/*
 * Decides what a WebView does when a page hits an SSL certificate error. handle first reads the
 * configured policy, and under policy 1 a URL whose host is on the host list proceeds at once.
 * Every other case falls through to a confirmation dialog whose buttons reach the error handler
 * through SslDialogCallback. If even that dialog can't be built, the load is cancelled. The host
 * list lives in one static TrustedHosts instance shared by all calls.
 */
package com.ss.android.adwebview;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.ss.android.adwebview.base.AdWebViewServices;
import com.ss.android.autoprice.R;

import java.util.ArrayList;
import java.util.List;

public final class SslErrorHelper {

    private static TrustedHosts trustedHosts = new TrustedHosts();

    private final static class TrustedHosts {

        /**
         * Re-read from the settings on every isTrusted call, so a changed white list applies from
         * the next error on.
         */
        private List<String> configuredHosts;

        /**
         * Built lazily the first time the configured list is null or empty, then reused by later
         * calls.
         */
        private List<String> defaultHosts;

        /**
         * 判断这个有SSL错误的URL是否允许继续加载
         */
        final boolean isTrusted(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // 获取此URL的域名
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            // 使用的域名名单
            configuredHosts = AdWebViewServices.getSslErrorSettings().getWhiteList();
            List<String> hosts = null;
            if (configuredHosts == null || configuredHosts.isEmpty()) {
                // 如果域名名单未配置，则使用内置的默认名单
                if (defaultHosts == null) {
                    defaultHosts = new ArrayList<>();
                    defaultHosts.add("first-trusted.example");
                    defaultHosts.add("second-trusted.example");
                    defaultHosts.add("third-trusted.example");
                    defaultHosts.add("fourth-trusted.example");
                    defaultHosts.add("fifth-trusted.example");
                }
                hosts = defaultHosts;
            } else {
                hosts = configuredHosts;
            }
            if (hosts != null && !hosts.isEmpty()) {
                // 如果使用的域名名单不为空，逐个比对域名，判断是否包含了需要容忍的错误域名
                for (String host2 : hosts) {
                    // An entry matches its own host and every subdomain of it. With the entry
                    // b.example, the hosts b.example and a.b.example match, but ab.example does
                    // not because of the leading dot.
                    if (!TextUtils.isEmpty(host2) && (host.equals(host2) || host.endsWith("." + host2))) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

    /**
     * 处理WebView中的SSL错误
     */
    public static void handle(WebView webView, SslErrorHandler handler, SslError sslError) {
        int policy = AdWebViewServices.getSslErrorSettings().getPolicy();
        // Any exception in this check is swallowed, including a null sslError, so the dialog path
        // below still runs.
        try {
            Logger.d("SslErrorHelper", "onReceivedSslError: " + sslError.getUrl());
            if (1 == policy) { // 容忍域名名单中的SSL证书错误
                if (trustedHosts.isTrusted(sslError.getUrl())) {
                    // 证书错误URL中的域名在名单内，可容忍
                    handler.proceed();
                    return;
                }
            }
        } catch (Exception ex) {
            // Ignore
        }

        try {
            // 未配置域名名单，或者域名名单中没有这个URL的域名，弹出确认对话框
            Context context = webView.getContext();
            StringBuilder sb = new StringBuilder();
            // The message is the string chosen for the primary error type, with a default for
            // unlisted types, followed by one string common to all types.
            switch (sslError.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID:
                    sb.append(context.getString(R.string.a64));
                    break;
                case SslError.SSL_EXPIRED:
                    sb.append(context.getString(R.string.a62));
                    break;
                case SslError.SSL_IDMISMATCH:
                    sb.append(context.getString(R.string.a63));
                    break;
                case SslError.SSL_UNTRUSTED:
                    sb.append(context.getString(R.string.a66));
                    break;
                default:
                    sb.append(context.getString(R.string.a61));
                    break;
            }
            sb.append(context.getString(R.string.a60));
            // Confirm and cancel reach the handler only through SslDialogCallback, so the load
            // waits on the user's choice.
            AdWebViewServices.getDialogProvider().createDialog(
                    context,
                    context.getString(R.string.a67),
                    sb.toString(),
                    context.getString(R.string.a65),
                    context.getString(R.string.a5z),
                    new SslDialogCallback(handler)
            ).show();
        } catch (Exception ex) {
            // 无法询问用户时不信任出错的证书
            if (null != handler) {
                handler.cancel();
            }
        }
    }
}
