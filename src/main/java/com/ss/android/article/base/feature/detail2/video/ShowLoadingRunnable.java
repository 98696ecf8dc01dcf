/*
 * Runnable that makes the activity's loading view visible and starts its loading. When the view is
 * already visible it does nothing, so loading is not restarted.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

final class ShowLoadingRunnable implements Runnable {
    final VideoExtendLinkActivity activity;

    ShowLoadingRunnable(VideoExtendLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadingView.getVisibility() != View.VISIBLE) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.loadingView.startLoading();
        }
    }
}
