/*
 * A host hook for fetching remote resources, either as text with optional request headers or as a
 * raw byte stream. Both methods are marked @WorkerThread, so they may block.
 */
package com.ss.android.adwebview.base.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.InputStream;
import java.util.Map;

public interface ResourceLoader {
    /**
     * 加载文本数据
     * 该方法运行在工作线程
     */
    @WorkerThread
    public String loadString(@NonNull String url, @Nullable Map<String, String> headers);

    /**
     * 加载二进制数据
     * 该方法运行在工作线程
     */
    @WorkerThread
    public InputStream loadStream(@NonNull String url);
}
