/*
 * Saves a video by id into external storage's DCIM/Camera folder and reports begin, progress,
 * success and failure to a UgcDownloadCallback. saveVideo checks write permission, then
 * startDownload fetches save info through Retrofit and starts the downloader. Videos whose
 * metadata has an empty logo type get a watermark pass, with this object registered on EventBus
 * for progress and finish events. saveVideo must set videoId before startDownload reads it.
 */
package com.ss.android.auto.ugc.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.auto.ugc.video.callback.UgcDownloadCallback;
import com.ss.android.auto.ugc.video.event.StringEvent;
import com.ss.android.auto.ugc.video.event.ValueEvent;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.globalcard.bean.UgcVideoSaveInfoBean;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.permission.PermissionManager;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.uber.autodispose.MaybeSubscribeProxy;

import java.util.HashMap;
import java.util.Map;

public final class UgcVideoSaver {
    UgcDownloadCallback callback;
    private android.arch.lifecycle.LifecycleOwner lifecycle;
    private String videoId;
    Context context;
    /**
     * The share of the 0–100 progress scale given to the download when a watermark pass follows.
     * The pass fills the rest.
     */
    float progressWeight = 0.5F;

    public UgcVideoSaver(UgcDownloadCallback callback, android.arch.lifecycle.LifecycleOwner lifecycle, Context context) {
        this.callback = callback;
        this.lifecycle = lifecycle;
        this.context = context;
    }

    public final void saveVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            notifyFailure();
            return;
        }

        this.videoId = videoId;
        // Below API 23, a missing permission means nothing further happens and no callback fires.
        // The permission request needs the context to be an Activity.
        if (!PermissionManager.getInstance().hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionManager.getInstance().requestPermissions((Activity) context, permissions, new SavePermissionCallback(this));
            }
        } else {
            startDownload();
        }
    }

    final void startDownload() {
        Map params = new HashMap();
        params.put("video_id", videoId);

        ((MaybeSubscribeProxy) RetrofitFactory.createService(IMotorUgcServices.class)
                .getVideoSaveInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(lifecycle))).subscribe(info -> {
            String id = videoId;

            // A null response or an empty main_url is reported as a failure.
            if (info != null && !TextUtils.isEmpty(((UgcVideoSaveInfoBean) info).main_url)) {
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append(id);
                boolean needsWatermark = false;

                if (((UgcVideoSaveInfoBean) info).video_meta != null) {
                    String format = ((UgcVideoSaveInfoBean) info).video_meta.format;
                    if (!TextUtils.isEmpty(format)) {
                        stringBuilder.append(".");
                        stringBuilder.append(format);
                    }

                    // A watermark is needed only when metadata exists and its logo_type is empty.
                    // Without metadata the file is saved as downloaded.
                    needsWatermark = TextUtils.isEmpty(((UgcVideoSaveInfoBean) info).video_meta.logo_type);
                }

                String targetFileName = stringBuilder.toString();
                // targetFileName is read before append changes the shared builder. So for id 42
                // and format mp4, the names are 42.mp4 and 42.mp4.tmp.
                String tmpFileName = stringBuilder.append(".tmp").toString();

                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + Environment.DIRECTORY_DCIM
                        + "/Camera/";

                // markVideoPath is the final destination and tmpVideoPath the temporary download,
                // both in the same directory.
                String markVideoPath = dirPath + targetFileName;
                String tmpVideoPath = dirPath + tmpFileName;

                // Videos that still need a watermark are downloaded to a temporary file first.
                com.ss.android.socialbase.downloader.downloader.g.b(BaseApplication.getApplication())
                        .c(((UgcVideoSaveInfoBean) info).main_url)
                        .a(!needsWatermark ? targetFileName : tmpFileName)
                        .d(dirPath)
                        .a(3)
                        .a(new SaveDownloadListener(this, needsWatermark, tmpVideoPath, markVideoPath))
                        .l();
            } else {
                notifyFailure();
            }
        }, new ErrorConsumer(this));

        // Fires once subscribe returns, whatever the outcome of the request.
        callback.onUgcDownloadBegin();
    }

    final void handleError() throws Exception {
        notifyFailure();
    }

    final void notifyFailure() {
        if (callback != null) {
            callback.onUgcDownloadFailed("保存失败");
        }
    }

    @Subscriber
    public final void handleMarkProgressEvent(ValueEvent event) {
        if (event == null) {
            return;
        }

        // Maps marking progress onto the upper part of the scale. With weight 0.5, a value of 40
        // gives 40 × 0.5 + 50 = 70, and 100 gives 100.
        int progress = (int) (event.value * (1.0F - progressWeight) + 100.0F * progressWeight);
        if (callback != null) {
            callback.onUgcDownloadProgress(progress);
        }
    }

    @Subscriber
    public final void handleMarkFinishEvent(StringEvent event) {
        if (event == null) {
            return;
        }

        String path = event.value;
        if (callback != null) {
            callback.onUgcDownloadSuccess(path);
        }

        // Unregistering stops later events from reaching this instance. SaveDownloadListener
        // registers it again for the next marked save.
        EventBus.unregister(this);
    }
}
