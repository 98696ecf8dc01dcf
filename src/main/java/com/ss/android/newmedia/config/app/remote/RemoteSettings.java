/*
 * update creates a main-looper Handler that forwards every message to MediaAppData.handleMsg, then
 * starts an AppSettingsTask with the app data's context and that handler.
 */
package com.ss.android.newmedia.config.app.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.task.AppSettingsTask;

/**
 * The app's remote settings, as the settings service hands them out.
 */
public final class RemoteSettings {
    private RemoteSettings() {
    }

    /**
     * Asks the settings service for the app's settings now; the answer goes to the app data on
     * the main thread and is applied like the periodic one.
     */
    public static void update() {
        final MediaAppData appData = MediaAppData.getInstance();
        // A new handler for each call, bound to the main looper, so handleMsg runs on the main
        // thread whatever thread called update.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                appData.handleMsg(msg);
            }
        };
        new AppSettingsTask(appData.mContext, handler, false).execute();
    }
}
