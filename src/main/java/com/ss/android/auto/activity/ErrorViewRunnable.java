/*
 * Posted by CarModelDataTask when its request throws; it shows the error view of the task's
 * activity.
 */
package com.ss.android.auto.activity;

import com.ss.android.article.base.helper.LocalDataCache;

final class ErrorViewRunnable implements Runnable {
    final CarModelDataTask task;

    ErrorViewRunnable(CarModelDataTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LocalDataCache.getInstance();
        task.activity.showErrorView();
    }
}
