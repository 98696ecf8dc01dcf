/*
 * Reports one slide event for GreenCarFragment's list each time a scroll that moved by more than
 * one pixel in some step comes to rest.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.event.EventClick;

final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private int scrollDistance;
    final GreenCarFragment fragment;

    RecyclerScrollListener(GreenCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Resetting scrollDistance before reporting makes each settled scroll report once. A
        // scroll that never moved more than one pixel per callback reports nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDistance > 0) {
            scrollDistance = 0;
            new EventClick().obj_id("brand_list_page_slide")
                    .page_id(fragment.getPageId())
                    .sub_tab("nev")
                    .demand_id("100405").report();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > 1) {
            // Stores only the latest step's size, not a running total, so it works as a marker
            // that a real scroll happened.
            scrollDistance = Math.abs(dy);
        }
    }
}
