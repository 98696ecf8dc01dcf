/*
 * Fallback SSL-error settings: a policy value of 0 and a null, not empty, whitelist.
 */
package com.ss.android.adwebview.base.api;

import java.util.List;

public final class DefaultSslErrorSettings implements AdWebViewSslErrorSettings {
    @Override
    public final int getPolicy() {
        return 0;
    }

    @Override
    public final List<String> getWhiteList() {
        return null;
    }
}
