/*
 * Records whether a user drag moved to the next or the previous video. A drag start arms
 * pendingClick, and the first scroll callback after it sets the activity's slideEnterFrom from the
 * page offset.
 */
package com.ss.android.auto.ugc.video.activity;

import android.support.v4.view.ViewPager;

final class UgcVideoDragTracker implements ViewPager.OnPageChangeListener {
    private boolean dragging;
    private boolean pendingClick;
    final UgcVideoDetailActivity activity;

    UgcVideoDragTracker(UgcVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pendingClick) {
            // An offset below half, e.g. 0.2, records next; an offset of 0.5 or more records
            // previous.
            if (0.5F > positionOffset) {
                activity.slideEnterFrom = "click_ugc_next";
            } else {
                activity.slideEnterFrom = "click_ugc_prev";
            }

            this.pendingClick = false;
        }

    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 1 is the ViewPager dragging state. Any other call clears dragging, so the next
        // drag start arms pendingClick again.
        if (!this.dragging && state == 1) {
            this.dragging = true;
            this.pendingClick = true;
        } else {
            this.dragging = false;
        }

    }
}
