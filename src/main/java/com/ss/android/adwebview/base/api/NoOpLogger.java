package com.ss.android.adwebview.base.api;

/**
 * Default logger, which drops every message.
 */
public final class NoOpLogger implements SchemeOpener {
    @Override
    public final void openScheme(String url) {

    }
}
