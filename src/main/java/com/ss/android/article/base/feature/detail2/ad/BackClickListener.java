/*
 * Handles a tap on the back button. When the fragment sits in a NewAdVideoDetailActivity, it marks
 * the ad video as finished (if a controller exists) and then finishes that activity. With any
 * other host, or none, the tap does nothing.
 */
package com.ss.android.article.base.feature.detail2.ad;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final NewAdVideoDetailFragment hostFragment;

    BackClickListener(NewAdVideoDetailFragment fragment) {
        hostFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NewAdVideoDetailActivity detailActivity = hostFragment.getDetailActivity();
        if (detailActivity != null) {
            if (hostFragment.mVideoController != null) {
                hostFragment.mVideoController.setAdFinished(true);
            }
            detailActivity.finish();
        }
    }
}
