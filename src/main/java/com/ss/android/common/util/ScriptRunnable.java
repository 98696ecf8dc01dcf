/*
 * Carries one WebView and one script so the script can be posted to the view's thread. It then
 * runs through whichever loader WebViewScripts chose for the API level.
 */
package com.ss.android.common.util;

import android.webkit.WebView;

final class ScriptRunnable implements Runnable {

    final WebView view;

    final String script;

    ScriptRunnable(WebView view, String script) {
        this.view = view;
        this.script = script;
    }

    @Override
    public final void run() {
        WebViewScripts.loader.executeScript(view, script);
    }

}
