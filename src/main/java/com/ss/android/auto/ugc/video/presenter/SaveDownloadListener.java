/*
 * Relays downloader callbacks for one save request to UgcVideoSaver's callback. When a watermark
 * pass will follow, progress is scaled by progressWeight so the later marking events can fill the
 * rest of the range. The d method either reports the final path directly, or prepares the
 * watermark image and a copy of the temporary file. In that second case it then starts
 * UgcMarkVideoService.
 */
package com.ss.android.auto.ugc.video.presenter;

import android.text.TextUtils;

import com.ss.android.auto.upload.file.FileUtils2;
import com.ss.android.auto.ugc.video.service.UgcMarkVideoService;
import com.ss.android.messagebus.EventBus;
import com.ss.android.socialbase.downloader.b.i;
import com.ss.android.socialbase.downloader.d.b;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SaveDownloadListener implements i {
    final UgcVideoSaver controller;
    final boolean markWatermark;
    final String tempPath;
    final String finalPath;

    SaveDownloadListener(UgcVideoSaver controller, boolean markWatermark, String tempPath, String finalPath) {
        this.controller = controller;
        this.markWatermark = markWatermark;
        this.tempPath = tempPath;
        this.finalPath = finalPath;
    }

    @Override
    public final void b(b task) {

    }

    @Override
    public final void a(b task) {
        // For example, 50 of 200 gives 25. With a watermark pending and weight 0.5, it reports 12.
        int percent = (int) (100L * task.N() * 1.0F / task.R());
        if (markWatermark) {
            percent = (int) ((float) percent * controller.progressWeight);
        }

        controller.callback.onUgcDownloadProgress(percent);
    }

    @Override
    public final void b(b task, BaseException ex) {

    }

    @Override
    public final void c(b task) {
        controller.callback.onUgcDownloadProgress(0);
    }

    @Override
    public final void c(b task, BaseException ex) {

    }

    @Override
    public final void d(b task) {
        if (!markWatermark) {
            controller.callback.onUgcDownloadSuccess(finalPath);

        } else {
            InputStream water = null;

            try {
                water = controller.context.getAssets().open("host_video_mark.png");
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (water != null) {
                File dir = new File(controller.context.getApplicationContext().getExternalCacheDir(), "tmpimages");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // For a temporary path ending in 42.mp4.tmp, the marked input is mark_42.mp4.tmp
                // and the output is out_42.mp4.tmp, both in the same directory. An empty temporary
                // path leaves both names empty.
                String markImg = dir.getAbsolutePath() + File.separator + "mark.png";
                String markFile = "";
                if (!TextUtils.isEmpty(tempPath)) {
                    File tmp = new File(tempPath);
                    markFile = tmp.getParent() + File.separator + "mark_" + tmp.getName();
                }

                String outFile = "";
                if (!TextUtils.isEmpty(tempPath)) {
                    File tmp = new File(tempPath);
                    outFile = tmp.getParent() + File.separator + "out_" + tmp.getName();
                }

                // The watermark asset is written to tmpimages/mark.png in the external cache, so
                // the service can be given its path.
                FileUtils2.copyStream(water, markImg);
                FileUtils2.copyFile(tempPath, markFile);
                // The mark service reports progress and completion through the event bus.
                EventBus.register(controller);
                UgcMarkVideoService.start(controller.context, markFile, outFile, tempPath, finalPath, markImg);
            } else {
                // Without the watermark asset the video is kept unmarked: the temporary file is
                // copied to the final path and then deleted.
                FileUtils2.copyFile(tempPath, finalPath);
                FileUtils2.deleteFile(tempPath);
                if (controller.callback != null) {
                    controller.callback.onUgcDownloadSuccess(finalPath);
                }
            }
        }
    }

    @Override
    public final void e(b task) {

    }

    @Override
    public final void f(b task) {

    }

    @Override
    public final void a(b task, BaseException ex) {
        // This method and g both report the same fixed failure message through UgcVideoSaver.
        controller.notifyFailure();
    }

    @Override
    public final void g(b task) {
        controller.notifyFailure();
    }

    @Override
    public final void h(b task) {

    }
}
