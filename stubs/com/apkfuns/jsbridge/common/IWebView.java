// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no registry):
// the web view that the bridge's script and callbacks are loaded into.
package com.apkfuns.jsbridge.common;

public interface IWebView {
    void loadUrl(String url);
}
