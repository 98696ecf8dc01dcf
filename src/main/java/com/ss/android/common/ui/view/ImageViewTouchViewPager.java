/*
 * Changes how ViewPager decides whether a drag belongs to a child. Any child view that can still
 * scroll horizontally against the drag claims it. A pointer error thrown while intercepting is
 * treated as not intercepting.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager of zoomable images: a zoomed image that can still pan sideways keeps the drag, and the
 * pager turns the page only once the image is at its edge.
 */
public class ImageViewTouchViewPager extends ViewPager {
    public ImageViewTouchViewPager(Context context) {
        super(context);
    }

    public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // dx is the finger's movement, so a drag to the right (dx > 0) asks whether the child can
        // still scroll toward its left edge.
        if (v != this && v.canScrollHorizontally(-dx)) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Multi-touch zoom can hand the pager a pointer it never saw go down.
            return false;
        }
    }
}
