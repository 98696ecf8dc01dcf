/*
 * Holds one process-wide instance that forwards every ImageHost call to a delegate set through
 * setDelegate. While no delegate is set, or after it is set to null, each call returns a neutral
 * value: 0 for the integer and long lookups, false for sendRequest and isAllowedHost, and nothing
 * for setLongPref.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;

public final class ImageHostProvider implements ImageHost {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ImageHostProvider INSTANCE = new ImageHostProvider();
    private ImageHost delegate;

    public static ImageHostProvider getInstance() {
        return INSTANCE;
    }

    public final void setDelegate(ImageHost imageHost) {
        this.delegate = imageHost;
    }

    @Override
    public final int getConfigInt(int i, boolean z) {
        if (this.delegate != null) {
            return this.delegate.getConfigInt(i, z);
        }
        return 0;
    }

    @Override
    public final boolean sendRequest(Context context, int i, String str, String str2, String str3, String str4, String str5, MessageCallback<String> messageCallback, TaskInfo taskInfo) throws Throwable {
        if (this.delegate != null) {
            return this.delegate.sendRequest(context, i, str, str2, str3, str4, str5, messageCallback, taskInfo);
        }
        return false;
    }

    @Override
    public final boolean sendRequest(Context context, int i, String str, String str2, String str3, String str4, String str5, MessageCallback<String> messageCallback, String str6, TaskInfo taskInfo) throws Throwable {
        if (this.delegate != null) {
            return this.delegate.sendRequest(context, i, str, str2, str3, str4, str5, messageCallback, str6, taskInfo);
        }
        return false;
    }

    @Override
    public final long getLongPref(Context context) {
        if (this.delegate != null) {
            return this.delegate.getLongPref(context);
        }
        return 0;
    }

    @Override
    public final void setLongPref(Context context, long j) {
        if (this.delegate != null) {
            this.delegate.setLongPref(context, j);
        }
    }

    @Override
    public final int getConfig(BaseImageManager baseImageManager) {
        if (this.delegate != null) {
            return this.delegate.getConfig(baseImageManager);
        }
        return 0;
    }

    /**
     * With no delegate, every host is refused.
     */
    @Override
    public final boolean isAllowedHost(String str) {
        if (this.delegate != null) {
            return this.delegate.isAllowedHost(str);
        }
        return false;
    }
}
