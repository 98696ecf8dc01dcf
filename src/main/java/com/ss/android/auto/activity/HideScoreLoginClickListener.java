/*
 * Hides the score login view at once on click, passing true to hideScoreLoginView.
 */
package com.ss.android.auto.activity;

import android.view.View;

final class HideScoreLoginClickListener implements View.OnClickListener {
    final ConcernDetailFragment fragment;

    HideScoreLoginClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Removes the delayed hide task first, so it cannot run again after this manual hide.
        fragment.mHandler.removeCallbacks(fragment.mHideScoreLoginTask);
        fragment.hideScoreLoginView(true);
    }
}
