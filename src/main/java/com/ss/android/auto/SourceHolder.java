/*
 * Keeps the AppConfig passed at construction in a private final field.
 */
package com.ss.android.auto;

import com.ss.android.common.AppConfig;

public final class SourceHolder {
    private final AppConfig source;

    public SourceHolder(AppConfig source) {
        this.source = source;
    }
}
