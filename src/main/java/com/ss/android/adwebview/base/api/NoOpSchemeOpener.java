/*
 * Scheme opener whose openScheme ignores the url, so requested app jumps do nothing.
 */
package com.ss.android.adwebview.base.api;

/**
 * Default scheme opener, which opens nothing.
 */
public final class NoOpSchemeOpener implements SchemeOpener {
    @Override
    public final void openScheme(String url) {

    }
}
