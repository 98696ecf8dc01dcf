/*
 * Forwards a parent's touch events to one delegate view when the gesture starts inside a given
 * rectangle. The ACTION_DOWN test uses that rectangle, while later MOVE and UP events are checked
 * against a copy grown by the system touch slop. Each forwarded event is moved to the delegate's
 * centre on a hit, or to a point outside the delegate on a miss. Whether a gesture was claimed is
 * carried between calls in downInside.
 */
package com.ss.android.article.base.feature.message.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {

    private Rect bounds;
    private Rect expandedBounds;
    private int touchSlop;
    private boolean downInside;
    private View delegateView;

    /**
     * Constructor that forwards touches inside the given bounds to the specified View.
     *
     * @param bounds   The bounding box of the <b>expanded</b> touch area for this
     *                 item in its parent's coordinate system
     * @param delegateView The view that should receive the touches
     */
    public ExpandedTouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);

        this.bounds = bounds;

        touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        expandedBounds = new Rect(bounds);
        // A negative inset grows every side, so bounds (10,10,50,50) with a slop of 8 becomes
        // (2,2,58,58).
        expandedBounds.inset(-touchSlop, -touchSlop);

        this.delegateView = delegateView;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        boolean sendToDelegate = false;
        boolean hit = true;
        boolean handled = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hit = bounds.contains(x, y);
                // Only a gesture whose DOWN landed in bounds is claimed, and every later event is
                // forwarded only if this stayed true.
                downInside = hit;
                sendToDelegate = downInside;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A claimed gesture still receives its CANCEL, then the flag is cleared so no
                // further events are forwarded until the next DOWN.
                sendToDelegate = downInside;
                downInside = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                sendToDelegate = downInside;
                if (sendToDelegate) {
                    // Outside the expanded area hit becomes false; CANCEL leaves hit true, so it
                    // is delivered at the centre.
                    hit = expandedBounds.contains(x, y);
                }
                break;
        }

        if (sendToDelegate) {
            View target = delegateView;
            if (hit) {
                // Wherever the finger is in the area, the delegate sees the touch at its own
                // centre and treats it as inside.
                event.setLocation(target.getWidth() / 2, target.getHeight() / 2);
            } else {
                // With a slop of 8 the point becomes (-16,-16), beyond the delegate's edge plus
                // its slop, so it sees the finger as having left.
                float slop = -(touchSlop * 2);
                event.setLocation(slop, slop);
            }
            // An invisible delegate gets nothing and the method returns false; the event's
            // location stays rewritten for the caller.
            if (target.getVisibility() == View.VISIBLE)
                handled = target.dispatchTouchEvent(event);
        }
        return handled;
    }
}
