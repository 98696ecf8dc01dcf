/*
 * Configures the download library once per process. It registers this package's permission, event,
 * UI, request, adapter, settings and file-provider handlers plus the app name, channel and version
 * details, then sets up the downloader with its config and creates the download notification
 * channel. getDownloadManager runs this setup before returning the manager, so callers need not
 * call init first.
 */
package com.ss.android.article.base.download;

import android.content.Context;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.AppConfig;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.downloadlib.m;
import com.ss.android.newmedia.download.DownloaderConfig;
import com.ss.android.notification.NotificationUtil;
import com.ss.android.socialbase.appdownloader.c_2;

public class DownloadInitializer {
    private static volatile boolean initialized;

    public static void init(Context context) {
        if (!initialized) {
            synchronized (DownloadInitializer.class) {
                // The second check inside the lock stops two threads that both saw false from
                // configuring twice.
                if (!initialized) {
                    AppConfig inst = MainProcessApp.getCommonContext();
                    m.a(context).a().a(new PermissionHandler()).a(new DownloadEventHandler(context)).a(new DownloadUiFactory()).a(new RequestHandler()).a(new DownloadAdapter()).a(new DownloadSettingsProvider(context)).a(new FileProviderConfig()).a(new com.ss.android.download.api.model.a.a_2().b("1225").a(inst.getAppName()).c(inst.getChannel()).d(inst.getVersion()).e(String.valueOf(inst.getVersionCode())).a());
                    com.ss.android.socialbase.downloader.downloader.g.a(new com.ss.android.socialbase.downloader.downloader.h(context).a(new DownloaderConfig()));
                    NotificationUtil.createNotificationChannel(context, "download_notify_channel", "下载通知", false, false, false, null, null, false, 4);
                    c_2.j().b("download_notify_channel");
                    // The flag is set only after every step succeeds, so an exception leaves it
                    // false and the next call retries the whole setup.
                    initialized = true;
                }
            }
        }
    }

    public static m getDownloadManager() {
        init(MainProcessApp.getAppContext());
        return m.a(MainProcessApp.getAppContext());
    }

    static void sendLog(String url) throws Exception {
        NetworkUtils2.executeGet(40960, url, true);
    }
}
