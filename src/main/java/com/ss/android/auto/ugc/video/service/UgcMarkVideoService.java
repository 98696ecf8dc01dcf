/*
 * Static helper with one entry point: start runs all file work on a named background thread and
 * then posts the results to the main thread.
 */
package com.ss.android.auto.ugc.video.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.auto.ugc.video.event.StringEvent;
import com.ss.android.auto.ugc.video.event.ValueEvent;
import com.ss.android.auto.upload.file.FileUtils2;
import com.ss.android.messagebus.EventBus;

/**
 * Puts the watermark on a downloaded ugc video and reports progress (ValueEvent, 0 to 100) and the
 * saved path (StringEvent) through the event bus. No video marking engine is part of this build:
 * the video is saved unmarked, the same way as when no watermark is asked for, and the working
 * copies made for the marking are removed.
 */
public final class UgcMarkVideoService {

    private UgcMarkVideoService() {
    }

    public static void start(Context context, final String markFile, final String outFile, final String tempPath,
                             final String finalPath, final String markImg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The copy to the final path comes before any delete, so the temp file is only
                // removed once the copy call has returned.
                FileUtils2.copyFile(tempPath, finalPath);
                FileUtils2.deleteFile(tempPath);
                FileUtils2.deleteFile(markFile);
                FileUtils2.deleteFile(outFile);
                FileUtils2.deleteFile(markImg);
                // The listeners update the page, so the events are posted on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress 100 is posted before the path, so listeners see the finished
                        // progress before they get the saved file.
                        EventBus.post(new ValueEvent(100));
                        EventBus.post(new StringEvent(finalPath));
                    }
                });
            }
        }, "ugc_mark_video").start();
    }
}
