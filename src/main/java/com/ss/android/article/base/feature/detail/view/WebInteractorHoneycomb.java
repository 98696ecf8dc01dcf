/*
 * For API 11 and up, serves the current detail page from an in-app cache. A detail URL counts when
 * it equals currentUrl, or equals currentUrl plus a tt_font parameter after the '#'. For such a
 * URL the callbacks are asked for a cached response, and a non-empty 200 body is wrapped as a
 * WebResourceResponse. Returning null at any point lets WebView load the URL normally. SSL errors
 * go to SslErrorHelper.
 */
package com.ss.android.article.base.feature.detail.view;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.util.Pair;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.detail2.WebClientCallbacks;
import com.ss.android.adwebview.SslErrorHelper;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.common.util.UrlUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

@TargetApi(11)
public final class WebInteractorHoneycomb extends WebInteractor {
    public WebInteractorHoneycomb(WebClientCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Non-detail URLs are never intercepted.
        if (!UrlUtils.isDetailUrl(url)) {
            return null;
        } else {
            String pageUrl = this.currentUrl;
            if (!url.equals(pageUrl)) {
                // also accept the page url with a "tt_font=" parameter after the '#'
                int hashIndex = url.indexOf('#');
                boolean matched = false;
                // When there is no '#' or it is the first character, the font match is skipped; a
                // null currentUrl never matches.
                if (hashIndex > 0) {
                    int fontIndex = url.indexOf("tt_font=", hashIndex);
                    if (fontIndex > hashIndex) {
                        // fontIndex - 1 drops the character just before tt_font, so
                        // "page#tt_font=m" is cut to "page" and "page#a&tt_font=m" to "page#a".
                        matched = url.substring(0, fontIndex - 1).equals(pageUrl);
                    }
                }
                if (!matched) {
                    return null;
                }
            }

            if (Logger.debug()) {
                Logger.d("MyWebViewClientV11", "try interceptRequest " + url);
            }

            // The timing is used only for the debug log below.
            long startTime = System.currentTimeMillis();
            WebClientCallbacks callbacks = null;
            if (this.detailRef != null) {
                callbacks = this.detailRef.get();
            }

            ArticleCacheResponse cacheResponse = null;
            if (callbacks != null) {
                cacheResponse = callbacks.client_interceptRequest(url);
            }

            WebResourceResponse response = null;
            // Only a 200 status with at least one byte of data is used; anything else, including a
            // null cache response, returns null.
            if (cacheResponse != null && cacheResponse.statusCode == 200 && cacheResponse.data != null && cacheResponse.data.length > 0) {
                Pair contentType = NetworkUtils2.parseContentType(cacheResponse.contentType);
                String mimeType = null;
                String encoding = null;
                // When the content type cannot be parsed, the mime type and encoding both stay
                // null.
                if (contentType != null) {
                    mimeType = (String) contentType.first;
                    // A missing or unsupported charset leaves the encoding null instead of passing
                    // that name on.
                    if (contentType.second != null && Charset.isSupported((String) contentType.second)) {
                        encoding = (String) contentType.second;
                    }
                }

                // The cached bytes are served from memory through a new stream on each call.
                response = new WebResourceResponse(mimeType, encoding, new ByteArrayInputStream(cacheResponse.data));
            }

            if (Logger.debug()) {
                Logger.d("MyWebViewClientV11",
                        "interceptRequest take " + (System.currentTimeMillis() - startTime) + " ms " + url + " "
                        + (response != null ? "hit memory cache" : "miss"));
            }

            return response;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler is passed to SslErrorHelper, and the parent's SSL handling is not called.
        SslErrorHelper.handle(view, handler, error);
    }
}
