/*
 * Callbacks the image code gets from its host: integer config lookups, a stored long preference, a
 * host allow check, and sending requests that report back through a MessageCallback.
 * ImageHostProvider forwards every call to an implementation of this interface.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;

public interface ImageHost {
    int getConfig(BaseImageManager baseImageManager);

    int getConfigInt(int i, boolean z);

    long getLongPref(Context context);

    boolean isAllowedHost(String str);

    boolean sendRequest(Context context, int i, String str, String str2, String str3, String str4, String str5, MessageCallback<String> messageCallback, TaskInfo taskInfo) throws Throwable;

    boolean sendRequest(Context context, int i, String str, String str2, String str3, String str4, String str5, MessageCallback<String> messageCallback, String str6, TaskInfo taskInfo) throws Throwable;

    void setLongPref(Context context, long j);
}
