/*
 * Receives each entry; v is -1 and the throwable null when not supplied.
 */
package com.bytedance.frameworks.plugin.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LogListener {
    void onLog(int level, @NonNull String category, int k, long v, @Nullable Throwable division, long ts);
}
