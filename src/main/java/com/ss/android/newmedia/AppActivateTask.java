/*
 * An AsyncTask whose background step calls MediaAppData.saveSettings with the data's own context
 * and skips the save when that context is null; it returns no result and does no main-thread work
 * afterwards.
 */
package com.ss.android.newmedia;

import android.os.AsyncTask;

/**
 * Run once the app is activated (client id and device id known): the app's settings, with its
 * first activation time, are written out off the main thread so they survive the process.
 */
final class AppActivateTask extends AsyncTask<Void, Void, Void> {
    private final MediaAppData appData;

    AppActivateTask(MediaAppData appData) {
        this.appData = appData;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (appData.mContext != null) {
            appData.saveSettings(appData.mContext);
        }
        return null;
    }
}
