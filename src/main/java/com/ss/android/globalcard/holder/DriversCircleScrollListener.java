/*
 * Reports a slide event on the drivers circle card's model when the user starts dragging the inner
 * list. onScrolled only passes the call to the superclass.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;


final class DriversCircleScrollListener extends RecyclerView.OnScrollListener
{

    DriversCircleScrollListener(DriversCircleEntranceItem driverscircleentranceitem)
    {
        driversCircleItem = driverscircleentranceitem;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerview, int newState)
    {
        super.onScrollStateChanged(recyclerview, newState);
        // Each user drag reports once; settling and idle are ignored.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && driversCircleItem.mModel != null)
        {
            driversCircleItem.mModel.reportSlideEvent();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        super.onScrolled(recyclerview, dx, dy);
    }

    /**
     * Holds the item rather than its model, so the model is read at each state change. A null
     * model skips the report.
     */
    final DriversCircleEntranceItem driversCircleItem;
}
