/*
 * Routes touch gestures between the pull-to-refresh web view and an outside swipe handler set
 * through setCompeteListener. Each event goes to a SwipeDetector first. When the handler claims a
 * gesture, it is notified, the current event is turned into a cancel for the web view, and the
 * rest of the gesture is dropped. Without a handler, touches are dispatched normally.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.compete.SwipeDetector;

public class NestedPullToRefreshSSWebView extends PullToRefreshWebView {

    private static final String TAG = "NestedPullToRefreshSSWebView";
    private SwipeDetector touchHelper;
    /**
     * True once the current gesture has been handed to the swipe handler; reset on each
     * ACTION_DOWN.
     */
    private boolean intercepting;

    public NestedPullToRefreshSSWebView(Context context) {
        super(context);
        setupWebView();
    }

    public NestedPullToRefreshSSWebView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setupWebView();
    }

    public NestedPullToRefreshSSWebView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        setupWebView();
    }

    public NestedPullToRefreshSSWebView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        setupWebView();
    }

    private void setupWebView() {
        touchHelper = new SwipeDetector(getContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (competeListener == null) {
            return super.dispatchTouchEvent(ev);
        }

        // The detector sees every event, including ones dropped below, so its state covers the
        // whole gesture.
        touchHelper.onTouch(ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            intercepting = false;
        }

        // After the handoff, every event until the next down is reported as unhandled.
        if (intercepting) {
            return false;
        }
        if (!competeListener.canSwipe()) {
            // When the handler cannot swipe, a detected swipe is handed over, and the web view
            // gets a cancel so it drops its own gesture.
            if (touchHelper.isSwiping()) {
                competeListener.onSwipe();
                intercepting = true;
                ev.setAction(MotionEvent.ACTION_CANCEL);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Move events are swallowed until a swipe is detected, so the web view does not
                // scroll in the meantime.
                return true;
            }
        } else {
            // In this scroll position and direction the handler takes the gesture the same way.
            if (scrollPos == 1 && touchHelper.getDirection() == 2) {
                competeListener.onSwipe();
                intercepting = true;
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }

            if (ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_CANCEL
                    || ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // When a gesture ends without a scroll change, the scroll position is refreshed
                // before the next gesture.
                if (!scrollChanged) {
                    getScrollPos();
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private GestureCallback competeListener;

    public void setCompeteListener(GestureCallback competeListener) {
        this.competeListener = competeListener;
    }
}
