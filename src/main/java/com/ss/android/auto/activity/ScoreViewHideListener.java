/*
 * Runs when the score container's hide animation ends. The container is set GONE, and when
 * resetScore is true the fragment's score manager task is cancelled.
 */
package com.ss.android.auto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class ScoreViewHideListener extends AnimatorListenerAdapter {
    final ConcernDetailFragment fragment;
    final boolean resetScore;

    ScoreViewHideListener(ConcernDetailFragment fragment, boolean resetScore) {
        super();
        this.fragment = fragment;
        this.resetScore = resetScore;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Hidden with GONE, so the container takes no space.
        ViewUtils.setViewVisibility(fragment.mRvScoreContainer, View.GONE);
        // If mScoreManager is null, only the visibility change happens.
        if (fragment.mScoreManager != null && resetScore) {
            fragment.mScoreManager.cancelTask();
        }
    }
}
