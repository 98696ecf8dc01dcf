/*
 * Lets callers refresh, navigate back in and reach the WebView of a browser screen without
 * depending on its class.
 */
package com.ss.android.newmedia.activity.browser;

import android.webkit.WebView;

public interface BrowserHost {
    void refreshWeb();
    boolean backToSpecPage();
    boolean isActive();
    void setFinishOnDownload(boolean value);
    WebView getWebView();
}
