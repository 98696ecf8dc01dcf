/*
 * Runs once WapStatHelper's page timeout has passed and starts a failure report for a URL that no
 * finish callback has cleared.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;

import com.bytedance.common.utility.concurrent.AsyncTaskUtils;

final class PendingUrlCheck implements Runnable {
    final WapStatHelper owner;
    final String url;
    final Context appContext;

    PendingUrlCheck(WapStatHelper owner, String url, Context context) {
        this.owner = owner;
        this.url = url;
        this.appContext = context;
    }

    @Override
    public final void run() {
        // remove returns true only for the first remover, so a URL already cleared by
        // onPageFinished, or by an earlier check for the same URL, is not reported.
        if (owner.pendingUrls.remove(url)) {
            AsyncTaskUtils.executeAsyncTask(owner.new FailReportTask(url, appContext), new Void[0]);
        }
    }
}
