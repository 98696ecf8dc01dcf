package com.ss.android.newmedia.webview;

import android.webkit.WebChromeClient;

/**
 * The base of the app's web chrome clients.
 */
public class BaseWebChromeClient extends WebChromeClient {
}
