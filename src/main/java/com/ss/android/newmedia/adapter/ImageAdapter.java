/*
 * Acts as the image module's host. register installs one shared instance on ImageHostProvider, and
 * the image code then calls it to fetch images, read and write a stored time, read config and
 * check hosts. The two sendRequest overloads differ only by one extra string argument, which
 * selects loadImageByUrl over loadImage. The stored long is the clearCacheTime field of
 * AppSettings2, so getLongPref and setLongPref share one setting.
 */
package com.ss.android.newmedia.adapter;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.ImageHost;
import com.ss.android.image.ImageHostProvider;
import com.ss.android.image.config.ImageConfigHelper;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.common.util.UrlUtils;

public final class ImageAdapter implements ImageHost {
    private static ImageAdapter instance = new ImageAdapter();

    public static void register() {
        ImageHostProvider.getInstance().setDelegate(instance);
    }

    @Override
    public boolean sendRequest(Context context, int i, String str, String str2, String str3, String str4, String str5, MessageCallback<String> messageCallback, TaskInfo taskInfo) throws Throwable {
        return WebDownloadUtils.loadImage(context, i, str, str2, str3, str4, str5, messageCallback, taskInfo);
    }

    @Override
    public boolean sendRequest(Context context, int i, String str, String str2, String str3, String str4, String str5, MessageCallback<String> messageCallback, String str6, TaskInfo taskInfo) throws Throwable {
        // The extra string before taskInfo is what routes this overload to loadImageByUrl; all
        // other arguments pass through in the same order.
        return WebDownloadUtils.loadImageByUrl(context, i, str, str2, str3, str4, str5, messageCallback, str6, taskInfo);
    }

    @Override
    public long getLongPref(Context context) {
        return AppSettings2.getInstance(context).clearCacheTime.value.longValue();
    }

    @Override
    public void setLongPref(Context context, long j) {
        AppSettings2 instance = AppSettings2.getInstance(context);
        // The value is boxed and written through setField to the same clearCacheTime field that
        // getLongPref reads.
        instance.setField(instance.clearCacheTime, Long.valueOf(j));
    }

    @Override
    public int getConfig(BaseImageManager baseImageManager) {
        return ImageConfigHelper.getInstance().getConfig(baseImageManager);
    }

    @Override
    public int getConfigInt(int i, boolean z) {
        // Returns the given value unchanged and ignores the flag; for example, getConfigInt(5,
        // true) gives 5.
        return i;
    }

    @Override
    public boolean isAllowedHost(String str) {
        // Host checks reuse the same allowed-URL test that the ad adapters apply to URLs.
        return UrlUtils.isAllowedUrl(str);
    }
}
