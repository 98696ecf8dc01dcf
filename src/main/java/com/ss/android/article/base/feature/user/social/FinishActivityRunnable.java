/*
 * Calls finish on the held ReportActivity when run, so closing the screen can be queued as a
 * Runnable.
 */
package com.ss.android.article.base.feature.user.social;

final class FinishActivityRunnable implements Runnable {
    final ReportActivity activity;

    FinishActivityRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
