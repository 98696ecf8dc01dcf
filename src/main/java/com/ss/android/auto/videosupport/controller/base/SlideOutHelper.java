/*
 * Works out the slide state from the view's current top on each call, so the result follows
 * scrolling without any listener. reset turns sliding off and drops the view. After reset the
 * state stays -1, because no setter brings the view back.
 */
package com.ss.android.auto.videosupport.controller.base;

import android.view.View;

/**
 * Ties a feed video to the floating view it plays over (the cell's cover) while sliding out is on:
 * the slide state is then the cell's position in the list, so the page can find the video that is
 * sliding out; with sliding off, or once the view is gone, it is -1. The anchor is the point of
 * the view the video floats on (e.g. half the video height), and the view counts as gone once that
 * point has left the list's height.
 */
public final class SlideOutHelper {
    private View floatingView;
    private final int anchor;
    private final int cellPosition;
    private final int listHeight;
    private boolean slideEnabled = true;

    private SlideOutHelper(View floatingView, int anchor, int cellPosition, int listHeight) {
        this.floatingView = floatingView;
        this.anchor = anchor;
        this.cellPosition = cellPosition;
        this.listHeight = listHeight;
    }

    public static SlideOutHelper create(XGVideoController<?> controller, View floatingView, int anchor, int cellPosition, int listHeight) {
        return new SlideOutHelper(floatingView, anchor, cellPosition, listHeight);
    }

    public final int getSlideState() {
        if (!slideEnabled || floatingView == null) {
            return -1;
        }
        // For example, a top of -100 with an anchor of 120 gives an anchorY of 20, inside a list
        // 800 high, so the cell position is returned; a top of -150 gives -30 and so -1.
        int anchorY = floatingView.getTop() + anchor;
        // A listHeight of 0 or less skips the bounds check, so only the slide flag and the view
        // decide.
        if (listHeight > 0 && (anchorY < 0 || anchorY > listHeight)) {
            return -1;
        }
        return cellPosition;
    }

    public final void setSlideEnabled(boolean enabled) {
        this.slideEnabled = enabled;
    }

    public final void reset() {
        slideEnabled = false;
        floatingView = null;
    }
}
