/*
 * Runs a JavaScript snippet or URL in a WebView. executeScript posts a ScriptRunnable to the view,
 * and that runnable later calls the static loader chosen once in the static block. On API 19 and
 * later, the KitKat loader uses evaluateJavascript for "javascript:" strings and otherwise uses
 * loadUrl. Older versions always use loadUrl. Loader errors are swallowed.
 */
package com.ss.android.common.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

public final class WebViewScripts {

    static BaseScriptLoader loader;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            loader = new KitKatScriptLoader();
        } else {
            loader = new BaseScriptLoader();
        }
    }

    /**
     * webview must be non-null here, because post is called on it before any loader null check
     * runs.
     */
    public static void executeScript(WebView webview, String script) {
        // run on the WebView's thread
        webview.post(new ScriptRunnable(webview, script));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static final class KitKatScriptLoader extends BaseScriptLoader {

        @Override
        public final void executeScript(WebView webview, String script) {
            if (webview == null) {
                return;
            }
            boolean executed = false;
            // Only strings with the "javascript:" prefix go to evaluateJavascript. Anything else,
            // including null, goes to loadUrl, as does a script whose evaluation threw.
            if (script != null && script.startsWith("javascript:")) {
                try {
                    webview.evaluateJavascript(script, null);
                    executed = true;
                } catch (Throwable th) {
                    if (th instanceof IllegalStateException) {
                    }
                }

            }

            // fall back to loadUrl when evaluateJavascript was not used or failed
            if (!executed) {
                try {
                    webview.loadUrl(script);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * Serves as the loader below API 19 and as the base of the KitKat loader. A null view is
     * ignored.
     */
    static class BaseScriptLoader {

        public void executeScript(WebView webview, String script) {
            if (webview == null) {
                return;
            }
            try {
                webview.loadUrl(script);
            } catch (Throwable th) {
            }
        }
    }

}
