/*
 * A RelativeLayout that intercepts touches falling outside an anchor view and reports them as a
 * dislike. Touches inside the anchor's bounds pass through to the children; any other touch is
 * taken by this layout and, when a callback is set, triggers onDislike.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class DislikeRelativeLayout extends RelativeLayout{
    public interface DislikeCallback {
        void onDislike();
    }

    View anchorView;
    DislikeCallback callback;
    /**
     * Reused buffers for screen positions and anchor bounds, so no allocation happens per touch
     * event.
     */
    int[] parentLocation = new int[2];
    int[] anchorLocation = new int[2];
    Rect hitRect = new Rect();
    public DislikeRelativeLayout(Context context) {
        super(context);
    }

    public DislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DislikeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Event coordinates start out relative to this layout.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean hitAnchorView = false;
        if (hitRect != null) {
            View view = anchorView;
            if (view == null) {
                hitAnchorView = false;
            } else {
                this.getLocationOnScreen(parentLocation);
                view.getLocationOnScreen(anchorLocation);

                // Shifts into the anchor's own coordinates: with this layout at screen (0, 100),
                // the anchor at (40, 300) and a touch at (50, 210), the point becomes (10, 10),
                // inside a 100 by 50 anchor.
                x -= (anchorLocation[0] - parentLocation[0]);
                y -= (anchorLocation[1] - parentLocation[1]);

                hitRect.set(0, 0, view.getWidth(), view.getHeight());

                hitAnchorView = hitRect.contains(x, y);
            }
            // Returning false leaves the gesture to the children, so the anchor still receives it.
            if (hitAnchorView)
                return false;
        }

        // Outside touches are consumed whether or not a callback is set; the callback fires from
        // the intercepting event.
        if (callback != null) {
            callback.onDislike();
            return true;
        }
        return true;
    }
}
