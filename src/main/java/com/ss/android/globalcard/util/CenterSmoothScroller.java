/*
 * Smooth scroller for CenterSnapHelper. Once the target view is laid out, it asks the helper for
 * the snap distance and scrolls exactly that far with deceleration, at a fixed pace per inch.
 */
package com.ss.android.globalcard.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;
import android.view.View;

final class CenterSmoothScroller extends LinearSmoothScroller {

    CenterSmoothScroller(CenterSnapHelper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    final CenterSnapHelper owner;

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Relies on owner.recyclerView, which attachToRecyclerView sets before any snap can start.
        final int[] snap = owner.calculateDistanceToFinalSnap(owner.recyclerView.getLayoutManager(), targetView);
        final int dx = snap[0];
        final int dy = snap[1];
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: one inch takes 150 ms, so at 480 dpi each pixel costs about 0.31
        // ms.
        return 150f / displayMetrics.densityDpi;
    }
}
