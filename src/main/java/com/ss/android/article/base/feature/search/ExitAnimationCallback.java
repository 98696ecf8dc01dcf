/*
 * Finishes the search activity when the exit animator ends, with no window transition.
 */
package com.ss.android.article.base.feature.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the search page once the search box has animated out.
 */
final class ExitAnimationCallback extends AnimatorListenerAdapter {
    final SearchActivity activity;

    ExitAnimationCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // onAnimationEnd also fires after a cancel, so the page still closes if the animation is
        // cut short.
        activity.finish();
        // No closing transition: the box's own animation already played.
        activity.overridePendingTransition(0, 0);
    }
}
