/*
 * A single-method interface, so a host can supply it as a lambda.
 */
package com.ss.android.adwebview.base.api;

/**
 * Opens the urls of other apps (custom schemes) that an ad page asks for; the host decides how.
 */
public interface SchemeOpener {
    void openScheme(String url);
}
