/*
 * On click, cancels the pending hide task, hides the score login view passing false, then opens
 * the score login screen.
 */
package com.ss.android.auto.activity;

import android.view.View;

import com.ss.android.newmedia.score.ScoreManager;

final class ScoreLoginClickListener implements View.OnClickListener {
    final ConcernDetailFragment fragment;

    ScoreLoginClickListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Cancelling first keeps the delayed task from hiding the view again after login opens.
        fragment.mHandler.removeCallbacks(fragment.mHideScoreLoginTask);
        fragment.hideScoreLoginView(false);
        ScoreManager.openLogin(fragment.getActivity());
    }
}
