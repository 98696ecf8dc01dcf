/*
 * Keeps the Context passed to its constructor in a private field.
 */
package com.ss.android.auto.config.context;

import android.content.Context;

public final class ConfigContextHolder {
    private Context context;

    public ConfigContextHolder(Context context) {
        this.context = context;
    }
}
