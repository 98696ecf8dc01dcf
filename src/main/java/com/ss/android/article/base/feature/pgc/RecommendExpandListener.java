/*
 * Rotates the recommended-users arrow while the recommendation card animates. Expanding turns it
 * from 0 to 180 degrees and collapsing turns it back from 180 to 0, each over 200 ms.
 */
package com.ss.android.article.base.feature.pgc;

import android.animation.ObjectAnimator;

import com.ss.android.globalcard.ui.view.VpRecommendUsers;

final class RecommendExpandListener implements VpRecommendUsers.AnimCallback {
    final UserProfileFragment mFragment;

    RecommendExpandListener(UserProfileFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final void onAnimate(boolean expand) {
        ObjectAnimator duration;
        // Each animation starts from a fixed angle, so the arrow jumps to that start angle if it
        // is reversed mid-rotation.
        if (expand) {
            duration = ObjectAnimator.ofFloat(mFragment.mIvRUArrow, "rotation", 0.0f, 180.0f)
                    .setDuration(200);
            duration.start();
            return;
        }
        duration = ObjectAnimator.ofFloat(mFragment.mIvRUArrow, "rotation", 180.0f, 0.0f)
                .setDuration(200);
        duration.start();
    }

}
