/*
 * Applies WebView settings that only exist from API 21, choosing the implementation once when the
 * class loads. Below API 21 both calls do nothing. On API 21 and above, mixed content is set to
 * compatibility mode and the given WebView is allowed third-party cookies. Null arguments are
 * skipped and exceptions are swallowed, so neither call throws.
 */
package com.ss.android.adwebview.base.touch;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewCompat {
    static BaseImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new Api21Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static void applySettings(WebSettings settings) {
        impl.applySettings(settings);
    }

    public static void allowThirdPartyCookies(WebView webView) {
        impl.allowThirdPartyCookies(webView);
    }

    private static class BaseImpl {
        public void applySettings(WebSettings settings) {
            //do nothing
        }

        public void allowThirdPartyCookies(WebView webView) {
            //do nothing
        }
    }

    @TargetApi(21)
    private static final class Api21Impl extends BaseImpl {
        @Override
        public final void applySettings(WebSettings settings) {
            try {
                if (settings != null) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

            } catch (Exception ignored) {
            }
        }

        @Override
        public final void allowThirdPartyCookies(WebView webView) {
            try {
                if (webView != null) {
                    // CookieManager is process-wide, but this setting is stored per WebView, so it
                    // has to be applied to each WebView instance separately.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
