/*
 * Specializes AppExitHelper for the main screen: init resets the inherited exit state, and the
 * teardown hooks add this app's caches, database and notifications to the parent's work.
 * stopBackgroundWork runs the parent first, then clears article presenters, list data and two
 * notifications; flushLogs releases the article database helper before the parent flush. The two
 * getters expose the inherited last exit request time and exit window.
 */
package com.ss.android.article.base.feature.main;

import android.app.Activity;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.helper.AppExitHelper;

public final class MainActivityHelper extends AppExitHelper {
    public MainActivityHelper(Activity activity) {
        super(activity);
    }

    /** Starts the helper with a clean exit state for a new main screen. */
    public final void init() {
        this.cleanedUp = false;
        this.exitRequested = false;
        this.lastExitRequestTime = 0;
    }

    @Override
    protected final void stopBackgroundWork() {
        // Parent teardown runs first, then presenters and the lists' kept state are cleared as
        // the app quits.
        super.stopBackgroundWork();
        AppData appData = AppData.getInstance();
        ArticleCache.getInstance().clearPresenters();
        appData.clearListData();

        try {
            // Both cancels share one try block, so an exception from the first skips the second.
            this.notificationManager.cancel(R.id.ae);
            this.notificationManager.cancel(R.id.ad);
        } catch (Exception e) {
            // 取消通知失败时忽略
        }

    }

    @Override
    protected final void flushLogs() {
        ArticleDbHelper.release();
        super.flushLogs();
    }

    @Override
    public final void exitAllProcesses() {
        super.exitAllProcesses();
    }

    @Override
    public final void requestExit(){
        super.requestExit();
    }

    public final long getLastExitRequestTime(){
        return this.lastExitRequestTime;
    }

    public final int getExitWindowMillis(){
        return this.exitWindowMillis;
    }
}
