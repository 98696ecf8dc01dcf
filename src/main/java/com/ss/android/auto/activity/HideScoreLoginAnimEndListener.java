/*
 * When the score login view's animation ends, schedules mHideScoreLoginTask on the fragment
 * handler to run 3000 ms later.
 */
package com.ss.android.auto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideScoreLoginAnimEndListener extends AnimatorListenerAdapter {
    final ConcernDetailFragment fragment;

    HideScoreLoginAnimEndListener(ConcernDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Both click listeners remove this pending task before they hide the view themselves.
        fragment.mHandler.postDelayed(fragment.mHideScoreLoginTask, 3000L);
    }
}
