/*
 * Posted by MainPageVisibilityListener 200 ms after onVisibilityChanged(false) while a
 * SubCategoryFragment is the current home fragment. When run, it mutes the activity's feed video
 * controller if there is one, then re-adds the listener the fragment dropped when visibility
 * turned true.
 */
package com.ss.android.article.base.feature.main;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.article.base.feature.main.subtab.SubCategoryFragment;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;

final class SubCategoryResumeTask implements Runnable {
    final MainPageVisibilityListener listener;
    final Fragment fragment;

    SubCategoryResumeTask(MainPageVisibilityListener listener, Fragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The host check guards the controller cast; the fragment cast relies on the poster having
        // checked the fragment's type.
        if (this.listener.activity.getActivity() instanceof VideoControllerHost) {
            FeedVideoControl control = (FeedVideoControl) ((VideoControllerHost) this.listener.activity.getActivity()).getTTVideoController();
            // The mute is skipped when there is no controller or getSlideOutMode() returns -1.
            if (control != null && control.getSlideOutMode() != -1) {
                control.setMuted(true);
            }
        }
        ((SubCategoryFragment) fragment).addListener();
    }
}
