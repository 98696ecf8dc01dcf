/*
 * Layout-change listener that reruns ScreenLayoutHelper.postLayoutAdjust with the activity's
 * pager, divider and the activity itself on every layout pass of the view it is attached to.
 */
package com.ss.android.auto.ugc.video.activity;

import android.view.View;

import com.ss.android.auto.ugc.video.helper.ScreenLayoutHelper;

/**
 * Each layout of the pager measures the screen again: the bottom spacer gets the height the screen
 * leaves for the comment bar, and the pages learn whether they have to use the compact layout.
 */
final class DetailLayoutChangeListener implements View.OnLayoutChangeListener {
    private final UgcVideoDetailActivity activity;

    DetailLayoutChangeListener(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                     int oldRight, int oldBottom) {
        // The old and new bounds are ignored, so even a layout that changes nothing repeats the
        // adjustment; binding is read at call time, not when the listener is made.
        ScreenLayoutHelper.postLayoutAdjust(activity.binding.viewPager, activity.binding.divider, activity);
    }
}
