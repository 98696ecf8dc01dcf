/*
 * Connects the pause ad's buttons to the player controller. Play goes through the controller's
 * play handler, and close makes the controls visible again after onPauseClicked hid them. Both do
 * nothing without a controller.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.ss.android.article.base.feature.detail2.ad.view.VideoPauseAdLayout;

final class VideoPauseAdListener implements VideoPauseAdLayout.PlayButtonListener {

    final NewVideoDetailFragment fragment;

    VideoPauseAdListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlay() {
        if (fragment.mVideoController != null) {
            fragment.mVideoController.onPlayClicked();
        }
    }

    @Override
    public void onClose() {
        if (fragment.mVideoController != null) {
            fragment.mVideoController.setControlsVisible2(true);
        }
    }
}
