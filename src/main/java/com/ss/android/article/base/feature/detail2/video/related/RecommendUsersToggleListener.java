/*
 * Rotates recommendUsersContainer over 200 ms whenever the recommended-users panel animates: from
 * 0 to 180 degrees when expanding, and from 180 back to 0 when collapsing.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.animation.ObjectAnimator;

import com.ss.android.globalcard.ui.view.VpRecommendUsers;

final class RecommendUsersToggleListener implements VpRecommendUsers.AnimCallback {
    final VideoDetailView videoDetailView;

    RecommendUsersToggleListener(VideoDetailView videoDetailView) {
        this.videoDetailView = videoDetailView;
    }

    @Override
    public final void onAnimate(boolean expanded) {
        // Explicit start angles make each rotation begin from a fixed value, whatever the current
        // rotation is.
        if (expanded) {
            ObjectAnimator show = ObjectAnimator.ofFloat(videoDetailView.recommendUsersContainer, "rotation", new float[]{0.0f, 180.0f});
            show.setDuration(200);
            show.start();
        } else {
            ObjectAnimator hide = ObjectAnimator.ofFloat(videoDetailView.recommendUsersContainer, "rotation", new float[]{180.0f, 0.0f});
            hide.setDuration(200);
            hide.start();
        }
    }
}
