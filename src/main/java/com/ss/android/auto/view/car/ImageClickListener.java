/*
 * Handles a click on the header action button: it logs car_pic_click with the header JSON, sends
 * the subclass click report for right_corner, then opens the URL held in eventName.
 */
package com.ss.android.auto.view.car;

import com.ss.android.common.event.EventLogger;

import android.view.View;


final class ImageClickListener implements View.OnClickListener {
    final ConcernHeaderFragment fragment;
    /**
     * Holds the open URL passed in by setupActionButton.
     */
    final String eventName;

    ImageClickListener(ConcernHeaderFragment fragment, String eventName) {
        this.fragment = fragment;
        this.eventName = eventName;
    }

    @Override
    public final void onClick(View v) {
        EventLogger.onEvent(fragment.activity, "concern_page", "car_pic_click", 0L, 0L, fragment.headerJson);
        fragment.onClickReport("right_corner");
        fragment.openBannerUrl(eventName);
    }
}
